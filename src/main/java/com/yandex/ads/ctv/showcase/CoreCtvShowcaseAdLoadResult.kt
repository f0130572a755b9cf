package com.yandex.ads.ctv.showcase

import c.c1_2
import com.yandex.ads.ctv.banner.CoreCtvAdLoadError

/**
 * Exactly one of Success or Failure, so callers can match both cases exhaustively.
 */
@c1_2(c1_2.a_2.LIBRARY_GROUP)
sealed class CoreCtvShowcaseAdLoadResult {
    class Success(val value: CoreCtvShowcaseAd) : CoreCtvShowcaseAdLoadResult()
    class Failure(val error: CoreCtvAdLoadError) : CoreCtvShowcaseAdLoadResult()
}
