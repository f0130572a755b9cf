/*
 * Moshi-parsed Billboard native ad content: a required ad id plus optional texts and image URLs,
 * each null when absent.
 */
package ir.tapsell.mediation.adapter.billboard.ad

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class BillboardNativeAdContent(
    @JvmField val adId: String,
    @JvmField val title: String?,
    @JvmField val description: String?,
    @JvmField val iconUrl: String?,
    @JvmField val callToActionText: String?,
    @JvmField val imageUrl: String?
)
