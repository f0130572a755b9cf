/*
 * Moshi-generated JSON record of an ad id, tag, success flag and optional message, with adId
 * written under the name suggestionId.
 */
package ir.tapsell.mediation.billboard.ad.callback

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class UrlCallbackReport(
    @JvmField @Json(name = "suggestionId") val adId: String,
    @JvmField val tag: String,
    @JvmField val success: Boolean,
    @JvmField val message: String? = null,
)
