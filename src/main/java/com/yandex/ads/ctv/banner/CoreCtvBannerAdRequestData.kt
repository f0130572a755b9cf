/*
 * Holds the parameters for one CTV banner ad request. Only adUnitId is required, and every
 * targeting field defaults to null: context query, tags, age, gender, location, extra parameters,
 * bidding data and preferred theme.
 */
package com.yandex.ads.ctv.banner

import android.location.Location

import androidx.annotation.RestrictTo

import com.yandex.mobile.ads.common.AdTheme

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class CoreCtvBannerAdRequestData(
    public val adUnitId: String,
    public val contextQuery: String? = null,
    public val contextTags: List<String>? = null,
    public val age: String? = null,
    public val gender: String? = null,
    public val location: Location? = null,
    public val parameters: Map<String, String>? = null,
    public val biddingData: String? = null,
    public val preferredTheme: AdTheme? = null,
)
