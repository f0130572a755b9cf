/*
 * Base class for banner adapters: it fixes the ad type to BANNER and turns the generic
 * requestNewAd into a typed call that subclasses implement. Any request that is not an
 * AdapterRequest.Banner is reported through AdapterErrors and ends in a thrown exception, so the
 * subclass only sees banner requests. Subclasses also place a loaded ad into a BannerContainer
 * through showAd and release it by id through destroyBanner.
 */
package ir.tapsell.mediation.adnetwork.adapter;

import android.app.Activity;

import ir.tapsell.mediation.ad.AdType;
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener;
import ir.tapsell.mediation.ad.request.AdapterRequest;
import ir.tapsell.mediation.ad.views.banner.BannerContainer;
import ir.tapsell.mediation.adnetwork.AdOptions;
import ir.tapsell.mediation.internal.AdapterErrors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BannerAdapter implements Adapter {

    @NotNull
    private final AdType type = AdType.BANNER;

    @NotNull
    @Override
    public final AdType getType() {
        return this.type;
    }

    @Override
    public final void requestNewAd(@NotNull AdapterRequest request, @Nullable Activity requestActivity, @NotNull AdNetworkRequestListener uiResultListener) {
        // Only an AdapterRequest.Banner reaches the typed overload. Any other subtype, or null,
        // fails instanceof and is rejected.
        boolean isBanner = request instanceof AdapterRequest.Banner;
        AdapterRequest.Banner banner = null;
        if (isBanner) {
            banner = (AdapterRequest.Banner) request;
        }
        AdapterRequest.Banner it = banner;
        if (it != null) {
            // Because it is declared as AdapterRequest.Banner, this resolves to the abstract typed
            // overload, not back to this method.
            requestNewAd(it, requestActivity, uiResultListener);
        } else {
            throwInvalidAdapterError();
        }
    }

    /**
     * Reports the adapter as invalid, then throws; control never returns normally from here.
     */
    @Override
    public void throwInvalidAdapterError() {
        AdapterErrors.reportInvalidAdapter(this);
        throw null;
    }

    /**
     * Takes the same ad id that showAd received.
     */
    public abstract void destroyBanner(@NotNull String adId);

    public abstract void requestNewAd(@NotNull AdapterRequest.Banner request,
                                      @Nullable Activity requestActivity,
                                      @NotNull AdNetworkRequestListener uiResultListener);

    public abstract void showAd(@NotNull String adId,
                                @NotNull BannerContainer bannerContainer,
                                @Nullable AdOptions.Banner options, @NotNull Activity activity,
                                @NotNull AdapterAdStateListener.Banner adStateListener);
}
