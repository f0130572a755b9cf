package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * this class is for second section of every item header of sentry envelope
 *
 */
@JsonClass(generateAdapter = true)
data class Header2Model(
    @JvmField val type: String = "event",
    @Json(name = "content_type")
    @JvmField val contentType: String = "application/json"
)
