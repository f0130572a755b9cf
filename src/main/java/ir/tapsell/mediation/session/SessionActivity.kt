/*
 * Moshi-serializable record of one screen visit in a session; the initializer creates each entry
 * with duration 0 and only refreshes startTime when the same screen resumes again.
 */
package ir.tapsell.mediation.session

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.core.utils.common.Time

@JsonClass(generateAdapter = true)
internal data class SessionActivity(
        @Json(name = "name") @JvmField val name: String,
        @Json(name = "startTime") @JvmField var startTime: Time,
        @Json(name = "originalStartTime") @JvmField val originalStartTime: Time,
        @Json(name = "duration") @JvmField var duration: Long
) {
    /**
     * The text includes name, originalStartTime and duration but leaves out startTime.
     */
    override fun toString(): String =
            "SessionActivity(name='$name', originalStartTime='$originalStartTime', duration=$duration"
}
