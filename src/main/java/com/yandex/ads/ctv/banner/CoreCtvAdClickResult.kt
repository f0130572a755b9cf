/*
 * Result of a CTV ad click: the single Success object, or a Failure with a reason and message,
 * constructible only within this module.
 */
package com.yandex.ads.ctv.banner

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public sealed class CoreCtvAdClickResult {
    public object Success : CoreCtvAdClickResult()
    public class Failure internal constructor(
        public val reason: CoreCtvAdClickFailureReason,
        public val message: String,
    ) : CoreCtvAdClickResult()
}
