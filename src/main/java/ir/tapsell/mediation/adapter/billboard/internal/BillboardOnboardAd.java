/*
 * Draws a billboard native ad by handing its prepared show info to Unity instead of building
 * Android views. The constructor fetches the Unity communicator and content builder from the
 * adapter component registered with TapsellInternals. initiateDraw takes the ad's show info out of
 * the builder, sends it to Unity and registers a destroy callback with the state notifier;
 * triggerDestroy asks the notifier to fire that destroy.
 */
package ir.tapsell.mediation.adapter.billboard.internal;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import ir.tapsell.mediation.adapter.billboard.ad.BillboardNativeAdShowInfo;
import ir.tapsell.mediation.billboard.ad.Ad;
import ir.tapsell.mediation.billboard.ad.draw.OnboardAd;
import ir.tapsell.mediation.core.internal.TapsellInternals;

import errors.ErrorReporter;

public final class BillboardOnboardAd extends OnboardAd {
    public final BillboardUnityCommunicator unityCommunicator;
    public final NativeAdContentBuilder contentBuilder;

    public BillboardOnboardAd(Ad ad, FrameLayout adContainer) {
        super(ad, adContainer);

        final TapsellInternals instance = TapsellInternals.INSTANCE;
        final BillboardAdapterComponent component =
                instance.getComponent(BillboardAdapterComponent.class);
        // Without the component neither field could be set, so construction stops here with an
        // error report.
        if (component == null) {
            // report() never returns
            ErrorReporter.report("Unable to find billboard-adapter component in onboard ad");
            throw null;
        }

        // The cast requires the registered component to be BillboardAdapterComponentImpl, whose
        // providers supply both collaborators.
        final BillboardAdapterComponentImpl componentImpl = (BillboardAdapterComponentImpl) component;
        this.unityCommunicator = (BillboardUnityCommunicator) componentImpl.unityCommunicatorProvider.get();
        this.contentBuilder = (NativeAdContentBuilder) componentImpl.contentBuilderProvider.get();
    }

    /**
     * Left empty because no Android layout is built for this ad.
     */
    @Override
    public final void initializeLayout(@NonNull Context context) {
    }

    @Override
    public final void initiateDraw(@NonNull Context context) {
        final BillboardNativeAdShowInfo showInfo =
                (BillboardNativeAdShowInfo) contentBuilder.contents.remove(getAd().getId());

        if (showInfo != null) {
            unityCommunicator.notifyShow(showInfo);
            // The callback is given this ad and the same showInfo that was just sent to Unity.
            getAdStateNotifier().onDestroy(getAd().getId(), new ShowNativeAdCallback(this, showInfo));
        } else {
            ErrorReporter.report(
                    "Show initiation was called for unity native ad but no ad was found with " +
                            "the provided id.");
        }
    }

    @Override
    public final void triggerDestroy() {
        getAdStateNotifier().triggerDestroy(getAd().getId());
    }
}
