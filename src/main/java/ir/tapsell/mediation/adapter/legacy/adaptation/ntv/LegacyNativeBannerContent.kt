/*
 * Carries the text and image URLs of one loaded native banner. Moshi generates its JSON adapter,
 * and any field may be null.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class LegacyNativeBannerContent(
    val adId: String?,
    val title: String?,
    val description: String?,
    val iconUrl: String?,
    val callToActionText: String?,
    val portraitImageUrl: String?,
    val landscapeImageUrl: String?,
)
