/*
 * Moshi JSON data class that pairs a mediation ad id with an ad id.
 */
package ir.tapsell.mediation.adapter.billboard.unity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BillboardNativeAdDestroyInfo(
    @JvmField val mediationAdId: String,
    @JvmField val adId: String
)
