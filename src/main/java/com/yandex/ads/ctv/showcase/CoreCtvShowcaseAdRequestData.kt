/*
 * Holds the parameters for one showcase ad request. Only adUnitId is required; every targeting,
 * bidding and theme field defaults to null.
 */
package com.yandex.ads.ctv.showcase

import android.location.Location
import androidx.annotation.RestrictTo
import com.yandex.mobile.ads.common.AdTheme

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class CoreCtvShowcaseAdRequestData(
    val adUnitId: String,
    val contextQuery: String? = null,
    val contextTags: List<String>? = null,
    val age: String? = null,
    val gender: String? = null,
    val location: Location? = null,
    val parameters: Map<String, String>? = null,
    val biddingData: String? = null,
    val preferredTheme: AdTheme? = null
)
