/*
 * Moshi-serializable pair of a request id and the native banner content to show for it.
 */
package ir.tapsell.mediation.adapter.legacy.unity

import com.squareup.moshi.JsonClass

import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.LegacyNativeBannerContent

@JsonClass(generateAdapter = true)
internal data class NativeShowInfo(
    @JvmField val requestId: String,
    @JvmField val content: LegacyNativeBannerContent
)
