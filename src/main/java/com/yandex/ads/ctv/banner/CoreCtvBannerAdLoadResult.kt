/*
 * Outcome of loading a CTV banner: Success wraps the loaded CoreCtvBannerAd and Failure wraps a
 * CoreCtvAdLoadError, both with constructors internal to this module.
 */
package com.yandex.ads.ctv.banner

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public sealed class CoreCtvBannerAdLoadResult {
    public class Success internal constructor(public val value: CoreCtvBannerAd) :
        CoreCtvBannerAdLoadResult()

    public class Failure internal constructor(public val error: CoreCtvAdLoadError) :
        CoreCtvBannerAdLoadResult()
}
