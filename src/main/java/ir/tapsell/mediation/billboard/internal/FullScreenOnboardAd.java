/*
 * Base for ads shown in their own FullScreenAdActivity. initiateDraw registers a redraw action for
 * orientation changes under the ad id, then starts the activity with that id as the
 * "fullscreen-ad-id" extra. initializeLayout adds the ad layout to the container without clearing
 * it. triggerDestroy finishes whatever activity has been stored in the activity field.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import ir.tapsell.mediation.billboard.ad.Ad;
import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity;
import ir.tapsell.mediation.billboard.ad.draw.OnboardAd;

public abstract class FullScreenOnboardAd extends OnboardAd {

    /**
     * Null until assigned; triggerDestroy does nothing while it stays null.
     */
    public FullScreenAdActivity activity;

    public final OrientationChangeNotifier orientationNotifier = getBillboardComponent().orientationChangeNotifier();

    public FullScreenOnboardAd(Ad ad, FrameLayout container, int kind) {
        super(ad, container);
    }

    @Override // ir.tapsell.mediation.billboard.ad.draw.OnboardAd
    public final void initializeLayout(Context context) {
        context.getClass();
        setLayout(createLayout());
        getContainer().addView(getLayout());
    }

    @Override // ir.tapsell.mediation.billboard.ad.draw.OnboardAd
    public final void initiateDraw(Context context) {
        context.getClass();
        // Registered before the activity starts, so an orientation change right after launch
        // already finds the redraw action; a later call for the same id replaces it.
        this.orientationNotifier.listeners.put(getAd().getId(), new ReDrawAction(this));
        Intent intent = new Intent(context, FullScreenAdActivity.class);
        intent.putExtra("fullscreen-ad-id", getAd().getId());
        intent.setFlags(268435456);
        context.startActivity(intent);
    }

    @Override // ir.tapsell.mediation.billboard.ad.draw.OnboardAd
    public final void triggerDestroy() {
        FullScreenAdActivity fullScreenAdActivity = this.activity;
        if (fullScreenAdActivity != null) {
            fullScreenAdActivity.finishAd();
        }
    }
}
