/*
 * Describes when an ad action fires, as JSON-mapped variants: after an element's appear, disappear
 * or click, after a video's start or completion, or after a plain delay. Every variant carries a
 * generated id that TriggerScheduler uses as its task key.
 */
package ir.tapsell.mediation.billboard.ad.draw.timing

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.core.utils.common.IdGenerator
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.millis

sealed class TriggerTime {
    /**
     * Set in the class body and not the constructor, so data class equals, hashCode and copy
     * ignore it, and a copy gets a fresh id.
     */
    @JvmField var id: String = IdGenerator.generateId()

    // When a tagged element appears, disappears or is clicked
    @JsonClass(generateAdapter = true)
    data class ElementRelative(
            @JvmField @Json(name = "elementTag") val elementTag: String,
            @JvmField @Json(name = "state") val state: State,
            @JvmField @Json(name = "delay") val delay: Time = millis(0L),
    ) : TriggerTime() {

        enum class State {
            APPEAR,
            DISAPPEAR,
            CLICK
        }
    }

    // When a video starts/completes
    @JsonClass(generateAdapter = true)
    data class VideoRelative(
            @JvmField @Json(name = "videoTag") val videoTag: String,
            @JvmField @Json(name = "position") val position: PlaybackPosition,
    ) : TriggerTime() {

        /**
         * When delay is missing from the JSON, the Kotlin default of zero applies, so the trigger
         * acts as soon as its event happens.
         */
        sealed class PlaybackPosition {
            @JsonClass(generateAdapter = true)
            data class Complete(@JvmField @Json(name = "delay") val delay: Time = millis(0L)) : PlaybackPosition()

            @JsonClass(generateAdapter = true)
            data class Start(@JvmField @Json(name = "delay") val delay: Time = millis(0L)) : PlaybackPosition()
        }
    }

    // Just a simple exact timing
    @JsonClass(generateAdapter = true)
    data class Exact(@JvmField @Json(name = "delay") val delay: Time = millis(0L)) : TriggerTime()
}
