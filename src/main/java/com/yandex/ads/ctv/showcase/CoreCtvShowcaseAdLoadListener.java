/*
 * Receives a showcase load outcome: the banner package's CoreCtvAdLoadError on failure, or the
 * loaded CoreCtvShowcaseAd.
 */
package com.yandex.ads.ctv.showcase;

import androidx.annotation.RestrictTo;
import c.Exposed;

import com.yandex.ads.ctv.banner.CoreCtvAdLoadError;

import org.jetbrains.annotations.NotNull;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
@Exposed
public interface CoreCtvShowcaseAdLoadListener {
    void onAdFailedToLoad(@NotNull CoreCtvAdLoadError adLoadError);

    void onAdLoaded(@NotNull CoreCtvShowcaseAd ad);
}
