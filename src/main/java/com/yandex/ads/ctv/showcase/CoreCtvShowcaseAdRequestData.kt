package com.yandex.ads.ctv.showcase

import android.location.Location
import c.c1_2
import com.yandex.mobile.ads.common.AdTheme

/**
 * Only adUnitId is required; every other field defaults to null when not given.
 */
@c1_2(c1_2.a_2.LIBRARY_GROUP)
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
