/*
 * Holds the outcome of one showcase ad load: either the loaded ad or the load error, never both.
 */
package com.yandex.ads.ctv.showcase

import androidx.annotation.RestrictTo
import com.yandex.ads.ctv.banner.CoreCtvAdLoadError

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
sealed class CoreCtvShowcaseAdLoadResult {
    class Success(val value: CoreCtvShowcaseAd) : CoreCtvShowcaseAdLoadResult()
    class Failure(val error: CoreCtvAdLoadError) : CoreCtvShowcaseAdLoadResult()
}
