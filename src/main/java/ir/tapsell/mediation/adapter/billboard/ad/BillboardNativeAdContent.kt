package ir.tapsell.mediation.adapter.billboard.ad

import com.squareup.moshi.JsonClass

/**
 * Only adId is required; the other fields may be absent or null.
 */
@JsonClass(generateAdapter = true)
internal data class BillboardNativeAdContent(
    val adId: String,
    val title: String?,
    val description: String?,
    val iconUrl: String?,
    val callToActionText: String?,
    val imageUrl: String?
)
