/*
 * Draws a banner ad inline inside the host container. initializeLayout builds the ad layout and
 * wraps it in a fixed-size frame, which replaces whatever the container held. The frame's size
 * comes from this ad's entry in the shared size registry. initiateDraw then draws at once without
 * starting any activity, and triggerDestroy hands destruction to the ad state notifier by ad id.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.Context;
import android.widget.FrameLayout;

import ir.tapsell.mediation.ad.request.BannerSize;
import ir.tapsell.mediation.billboard.ad.Ad;
import ir.tapsell.mediation.billboard.ad.draw.OnboardAd;
import ir.tapsell.mediation.billboard.ad.state.IllegalAdStateException;

public final class BannerOnboardAd extends OnboardAd {

    /**
     * Fetched from the billboard component when the instance is created; its sizes map is keyed by
     * ad id.
     */
    public final AdSizeRegistry sizeHolder = getBillboardComponent().bannerAdSizeHolder();

    public BannerOnboardAd(Ad ad, FrameLayout container) {
        super(ad, container);
    }

    @Override // ir.tapsell.mediation.billboard.ad.draw.OnboardAd
    public final void initializeLayout(Context context) {
        // getClass() on a null context throws NullPointerException before any view is touched.
        context.getClass();
        setLayout(createLayout());
        // Clearing the container first makes a repeated call replace the earlier banner instead of
        // stacking a second one.
        getContainer().removeAllViews();
        FrameLayout frameLayout = new FrameLayout(context);
        BannerSize bannerSize = (BannerSize) this.sizeHolder.sizes.get(getAd().getId());
        // fall back to the standard banner size when none was registered for this ad
        if (bannerSize == null) {
            bannerSize = BannerSize.BANNER_320_50;
        }
        // Width and height are converted with PixelsKt.toPixels for this context, so the 320x50
        // fallback becomes a frame of those two values after conversion.
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(PixelsKt.toPixels(bannerSize.getWidth(), context), PixelsKt.toPixels(bannerSize.getHeight(), context), 17));
        frameLayout.addView(getLayout());
        getContainer().addView(frameLayout);
    }

    @Override // ir.tapsell.mediation.billboard.ad.draw.OnboardAd
    public final void initiateDraw(Context context) throws IllegalAdStateException {
        context.getClass();
        draw();
    }

    @Override // ir.tapsell.mediation.billboard.ad.draw.OnboardAd
    public final void triggerDestroy() {
        getAdStateNotifier().triggerDestroy(getAd().getId());
    }
}
