/*
 * Models the billboard ad events (click, impression, failure and closure), each carrying a
 * suggestion id, a timestamp and an event id, with every subclass adding its own payload. Time and
 * id default to the current time and a newly generated id, so callers usually supply only the
 * suggestion id and the payload.
 */
package ir.tapsell.mediation.billboard.ad.event

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.core.utils.common.IdGenerator
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.now

sealed class Event private constructor(
    @Json(name = "suggestionId")
    val suggestionId: String,
    @JvmField val time: Time,
    @JvmField val id: String,
) {

    @JsonClass(generateAdapter = true)
    class Click(
        suggestionId: String,
        time: Time = now(),
        id: String = IdGenerator.generateId(),
        val elementTag: String,
    ) : Event(suggestionId, time, id)

    @JsonClass(generateAdapter = true)
    class Impression(
        suggestionId: String,
        time: Time = now(),
        id: String = IdGenerator.generateId()
    ) : Event(suggestionId, time, id)

    @JsonClass(generateAdapter = true)
    class Failure(
        suggestionId: String,
        time: Time = now(),
        id: String = IdGenerator.generateId(),
        val message: String,
    ) : Event(suggestionId, time, id)

    @JsonClass(generateAdapter = true)
    class Closure(
        suggestionId: String,
        time: Time = now(),
        id: String = IdGenerator.generateId(),
        val completionState: List<Boolean>,
    ) : Event(suggestionId, time, id)

    /**
     * Identity is the id alone, whatever the subclass or other fields. Both methods are final so
     * no subclass can break the match between equals and hashCode in sets or maps.
     */
    final override fun equals(other: Any?): Boolean =
        other is Event && id == other.id

    final override fun hashCode(): Int {
        return id.hashCode()
    }
}
