/*
 * Receives a banner load outcome, either a CoreCtvAdLoadError or the loaded CoreCtvBannerAd.
 */
package com.yandex.ads.ctv.banner;

import androidx.annotation.RestrictTo;
import c.Exposed;

import org.jetbrains.annotations.NotNull;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@Exposed
public interface CoreCtvBannerAdLoadListener {
    void onAdFailedToLoad(@NotNull CoreCtvAdLoadError error);

    void onAdLoaded(@NotNull CoreCtvBannerAd ad);
}
