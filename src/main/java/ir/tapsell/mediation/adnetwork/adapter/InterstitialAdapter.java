/*
 * Base class for interstitial adapters: the ad type is fixed to INTERSTITIAL and the generic
 * requestNewAd is narrowed to a typed overload for subclasses. A request of another subtype is
 * reported through AdapterErrors and ends in a thrown exception rather than reaching the subclass.
 * Subclasses also implement showAd, which shows a loaded ad by id in the given activity and
 * reports its events through an AdapterAdStateListener.Interstitial.
 */
package ir.tapsell.mediation.adnetwork.adapter;

import android.app.Activity;

import ir.tapsell.mediation.ad.AdType;
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener;
import ir.tapsell.mediation.ad.request.AdapterRequest;
import ir.tapsell.mediation.adnetwork.AdOptions;
import ir.tapsell.mediation.internal.AdapterErrors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class InterstitialAdapter implements Adapter {

    @NotNull
    private final AdType type = AdType.INTERSTITIAL;

    @NotNull
    @Override
    public final AdType getType() {
        return this.type;
    }

    @Override
    public final void requestNewAd(@NotNull AdapterRequest request, @Nullable Activity requestActivity, @NotNull AdNetworkRequestListener uiResultListener) {
        // Only an AdapterRequest.Interstitial reaches the typed overload. Any other subtype, or
        // null, fails instanceof and is rejected.
        boolean isInterstitial = request instanceof AdapterRequest.Interstitial;
        AdapterRequest.Interstitial interstitial = null;
        if (isInterstitial) {
            interstitial = (AdapterRequest.Interstitial) request;
        }
        AdapterRequest.Interstitial it = interstitial;
        if (it != null) {
            // The narrowed static type makes this call bind to the abstract Interstitial overload,
            // so it does not loop back here.
            requestNewAd(it, requestActivity, uiResultListener);
        } else {
            throwInvalidAdapterError();
        }
    }

    /**
     * Reports the adapter as invalid and then throws, so this never returns normally.
     */
    @Override
    public void throwInvalidAdapterError() {
        AdapterErrors.reportInvalidAdapter(this);
        throw null;
    }

    public abstract void requestNewAd(@NotNull AdapterRequest.Interstitial request,
                                      @Nullable Activity requestActivity,
                                      @NotNull AdNetworkRequestListener uiResultListener);

    public abstract void showAd(@NotNull String adId,
                                @Nullable AdOptions.Interstitial options,
                                @NotNull Activity showActivity,
                                @NotNull AdapterAdStateListener.Interstitial adStateListener);
}
