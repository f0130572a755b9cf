/*
 * Carries a failed load's numeric code, description, display message and optional ad unit id; only
 * this module can construct it.
 */
package com.yandex.ads.ctv.banner

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class CoreCtvAdLoadError internal constructor(
    public val code: Int,
    public val description: String,
    public val displayMessage: String,
    public val adUnitId: String? = null,
)
