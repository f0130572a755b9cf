package ir.tapsell.mediation.sentry.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * this class is for first section of sentry envelope which is JSON
 *
 */
@JsonClass(generateAdapter = true)
data class Header1Model(
    @Json(name = "event_id")
    @JvmField val eventId: String,
    @Json(name = "sent_at")
    @JvmField val time: String,
    @JvmField val dsn: String
)
