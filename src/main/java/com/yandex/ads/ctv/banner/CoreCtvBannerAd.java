/*
 * Contract for a loaded CTV banner: bind takes a container and returns a binding result, getAdInfo
 * describes the ad, and an optional listener receives click and impression events.
 */
package com.yandex.ads.ctv.banner;

import androidx.annotation.RestrictTo;
import c.Exposed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@Exposed
public interface CoreCtvBannerAd {
    @NotNull
    CoreCtvAdBindingResult bind(@NotNull CoreCtvBannerAdContainer container);

    @NotNull
    CoreCtvBannerAdInfo getAdInfo();

    void setAdEventListener(@Nullable CoreCtvBannerAdEventListener eventListener);
}
