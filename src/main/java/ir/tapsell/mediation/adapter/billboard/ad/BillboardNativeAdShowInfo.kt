/*
 * Pairs a mediation ad id with the Billboard native content to show, parsed by Moshi.
 */
package ir.tapsell.mediation.adapter.billboard.ad

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class BillboardNativeAdShowInfo(
    @JvmField val mediationAdId: String,
    @JvmField val content: BillboardNativeAdContent
)
