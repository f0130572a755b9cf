/*
 * Immutable details of a loaded showcase ad, returned by CoreCtvShowcaseAd.getAdInfo: the ad unit
 * id and the showcase response size.
 */
package com.yandex.ads.ctv.showcase;

import androidx.annotation.RestrictTo;

import org.jetbrains.annotations.NotNull;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class CoreCtvShowcaseAdInfo {
    @NotNull private final String adUnitId;
    @NotNull private final CoreCtvShowcaseResponseAdSize responseAdSize;

    /**
     * Both arguments are stored as given; responseAdSize is a CoreCtvShowcaseResponseAdSize, not
     * the requested-size CoreCtvShowcaseAdSize type.
     */
    public CoreCtvShowcaseAdInfo(@NotNull String adUnitId, @NotNull CoreCtvShowcaseResponseAdSize responseAdSize) {
        this.adUnitId = adUnitId;
        this.responseAdSize = responseAdSize;
    }

    @NotNull
    public final String getAdUnitId() {
        return this.adUnitId;
    }

    @NotNull
    public final CoreCtvShowcaseResponseAdSize getResponseAdSize() {
        return this.responseAdSize;
    }
}
