/*
 * Result of binding a CTV banner ad: the shared Success object, or a Failure carrying the error,
 * constructible only within this module.
 */
package com.yandex.ads.ctv.banner

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public sealed class CoreCtvAdBindingResult {
    public object Success : CoreCtvAdBindingResult()
    public class Failure internal constructor(
        public val error: CoreCtvAdBindingFailure,
    ) : CoreCtvAdBindingResult()
}
