/*
 * Immutable details of a loaded banner, returned by CoreCtvBannerAd.getAdInfo: the ad unit id and
 * the size taken from the response.
 */
package com.yandex.ads.ctv.banner;

import androidx.annotation.RestrictTo;

import org.jetbrains.annotations.NotNull;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class CoreCtvBannerAdInfo {
    @NotNull private final String adUnitId;
    @NotNull private final CoreCtvBannerResponseAdSize responseAdSize;

    /**
     * The size parameter is a CoreCtvBannerResponseAdSize, a separate type from
     * CoreCtvBannerAdSize with its own SizeType enum.
     */
    public CoreCtvBannerAdInfo(@NotNull String adUnitId, @NotNull CoreCtvBannerResponseAdSize coreCtvBannerResponseAdSize) {
        this.adUnitId = adUnitId;
        this.responseAdSize = coreCtvBannerResponseAdSize;
    }

    @NotNull
    public final String getAdUnitId() {
        return this.adUnitId;
    }

    @NotNull
    public final CoreCtvBannerResponseAdSize getResponseAdSize() {
        return this.responseAdSize;
    }
}
