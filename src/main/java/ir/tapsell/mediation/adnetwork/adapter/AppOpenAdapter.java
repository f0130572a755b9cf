/*
 * Base class for app-open adapters: it fixes the ad type to APP_OPEN and funnels the generic
 * requestNewAd into a typed overload that subclasses implement. A request of any other subtype
 * never reaches the subclass; it is reported through AdapterErrors and ends in a thrown exception.
 * Subclasses also implement showAd, which shows a loaded ad by id and reports its events through
 * an AdapterAdStateListener.AppOpen.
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

public abstract class AppOpenAdapter implements Adapter {

    @NotNull
    private final AdType type = AdType.APP_OPEN;

    @NotNull
    @Override
    public final AdType getType() {
        return this.type;
    }

    @Override
    public final void requestNewAd(@NotNull AdapterRequest request, @Nullable Activity requestActivity, @NotNull AdNetworkRequestListener uiResultListener) {
        // Only an AdapterRequest.AppOpen reaches the typed overload. Any other subtype, or null,
        // fails instanceof and is rejected.
        boolean isAppOpen = request instanceof AdapterRequest.AppOpen;
        AdapterRequest.AppOpen appOpenRequest = null;
        if (isAppOpen) {
            appOpenRequest = (AdapterRequest.AppOpen) request;
        }
        AdapterRequest.AppOpen it = appOpenRequest;
        if (it != null) {
            // The argument's static type is AdapterRequest.AppOpen, so this call binds to the
            // abstract typed overload rather than recursing into this method.
            requestNewAd(it, requestActivity, uiResultListener);
        } else {
            throwInvalidAdapterError();
        }
    }

    /**
     * Reports this adapter as invalid and then throws, so a mismatched request makes the generic
     * requestNewAd end with an exception instead of returning.
     */
    @Override
    public void throwInvalidAdapterError() {
        AdapterErrors.reportInvalidAdapter(this);
        throw null;
    }

    public abstract void requestNewAd(@NotNull AdapterRequest.AppOpen request,
                                      @Nullable Activity requestActivity,
                                      @NotNull AdNetworkRequestListener uiResultListener);

    /**
     * The options argument may be null, so implementations need a default for every option they
     * read.
     */
    public abstract void showAd(@NotNull String adId,
                                @Nullable AdOptions.AppOpen options,
                                @NotNull Activity showActivity,
                                @NotNull AdapterAdStateListener.AppOpen adStateListener);
}
