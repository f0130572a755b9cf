/*
 * Base class for native adapters: the ad type is fixed to NATIVE and the generic requestNewAd is
 * narrowed to a typed overload for subclasses. A request of another subtype never reaches the
 * subclass; it is reported through AdapterErrors and ends in a thrown exception. Subclasses also
 * bind a loaded ad into a NativeAdView through showAd and release it by id through destroyAd.
 */
package ir.tapsell.mediation.adnetwork.adapter;

import android.app.Activity;

import ir.tapsell.mediation.ad.AdType;
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener;
import ir.tapsell.mediation.ad.request.AdapterRequest;
import ir.tapsell.mediation.ad.views.ntv.NativeAdView;
import ir.tapsell.mediation.adnetwork.AdOptions;
import ir.tapsell.mediation.internal.AdapterErrors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class NativeAdapter implements Adapter {

    @NotNull
    private final AdType type = AdType.NATIVE;

    @NotNull
    @Override
    public final AdType getType() {
        return this.type;
    }

    @Override
    public final void requestNewAd(@NotNull AdapterRequest request, @Nullable Activity requestActivity, @NotNull AdNetworkRequestListener uiResultListener) {
        // Only an AdapterRequest.Native reaches the typed overload. Any other subtype, or null,
        // fails instanceof and is rejected.
        boolean isNative = request instanceof AdapterRequest.Native;
        AdapterRequest.Native nativeRequest = null;
        if (isNative) {
            nativeRequest = (AdapterRequest.Native) request;
        }
        AdapterRequest.Native it = nativeRequest;
        if (it != null) {
            // Since it is typed as AdapterRequest.Native, this binds to the abstract overload and
            // does not recurse.
            requestNewAd(it, requestActivity, uiResultListener);
        } else {
            throwInvalidAdapterError();
        }
    }

    /**
     * Reports the adapter as invalid, then throws; no caller gets a normal return.
     */
    @Override
    public void throwInvalidAdapterError() {
        AdapterErrors.reportInvalidAdapter(this);
        throw null;
    }

    /**
     * Takes the ad id that was passed to showAd.
     */
    public abstract void destroyAd(@NotNull String adId);

    public abstract void requestNewAd(@NotNull AdapterRequest.Native request,
                                      @Nullable Activity requestActivity,
                                      @NotNull AdNetworkRequestListener uiResultListener);

    public abstract void showAd(@NotNull String adId,
                                @NotNull NativeAdView container,
                                @org.jetbrains.annotations.Nullable AdOptions.Native options,
                                @NotNull Activity showActivity,
                                @NotNull AdapterAdStateListener.Native adStateListener);
}
