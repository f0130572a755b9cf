/*
 * Keeps loaded ads keyed by id, in insertion order, until each one is taken. For banner requests
 * it also records the requested banner size under the same id in the injected AdSizeRegistry.
 */
package ir.tapsell.mediation.billboard.ad.load;

import ir.tapsell.mediation.ad.request.BannerSize;
import ir.tapsell.mediation.billboard.ad.Ad;
import ir.tapsell.mediation.billboard.internal.AdSizeRegistry;
import javax.inject.Inject;

import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds ads to be used.
 *
 * Maps each adId to a {@link Ad} instance.
 *
 */
public final class AvailableAdsHolder {

    public final LinkedHashMap<String, Ad> availableAds;

    public final AdSizeRegistry adSizeRegistry;

    @Inject
    public AvailableAdsHolder(@NotNull AdSizeRegistry adSizeRegistry) {
        this.adSizeRegistry = adSizeRegistry;
        availableAds = new LinkedHashMap<>();
    }

    @Nullable
    public Ad getAd(@NotNull String adId) {
        // The ad is removed as it is returned, so it can be fetched only once. A second call with
        // the same id, or an unknown id, gets null.
        return availableAds.remove(adId);
    }

    public void onNewAdAvailable(@NotNull AdRequest adRequest, @NotNull Ad ad) {
        // A repeated id replaces the earlier ad but keeps that id's original place in the
        // insertion order.
        availableAds.put(ad.getId(), ad);
        // Only banner requests carry a size. Every other request kind leaves the size registry
        // untouched.
        if (adRequest instanceof AdRequest.Banner adRequestBanner) {
            BannerSize bannerSize = adRequestBanner.bannerSize;
            adSizeRegistry.sizes.put(ad.getId(), bannerSize);
        }
    }

}
