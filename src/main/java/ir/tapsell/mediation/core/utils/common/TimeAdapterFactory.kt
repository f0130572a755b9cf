/*
 * Moshi factory that picks a unit from the qualifier annotations once for each adapter request.
 * The adapter then reads a bare number as a Time in that unit, and writes a Time converted from
 * its milliseconds.
 */
package ir.tapsell.mediation.core.utils.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

/**
 * Reads and writes [Time] as a JSON number in one unit: milliseconds, or the unit that a qualifier
 * ([Days], [Hours], [Minutes], [Seconds], [Millis]) names.
 */
object TimeAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (Types.getRawType(type) != Time::class.java) return null
        // The first match in this order wins, so a field marked both Days and Seconds uses days.
        // Millis, or no qualifier, falls through to milliseconds.
        val unit = when {
            annotations.any { it is Days } -> TimeUnit.DAYS
            annotations.any { it is Hours } -> TimeUnit.HOURS
            annotations.any { it is Minutes } -> TimeUnit.MINUTES
            annotations.any { it is Seconds } -> TimeUnit.SECONDS
            else -> TimeUnit.MILLISECONDS
        }
        return TimeAdapter(unit).nullSafe()
    }

    private class TimeAdapter(private val unit: TimeUnit) : JsonAdapter<Time>() {
        override fun fromJson(reader: JsonReader): Time = Time(reader.nextLong(), unit)

        override fun toJson(writer: JsonWriter, value: Time?) {
            // TimeUnit.convert truncates. Example: 90000 ms under Minutes is written as 1, which
            // reads back as one minute.
            writer.value(value?.let { unit.convert(it.toMillis(), TimeUnit.MILLISECONDS) })
        }
    }
}
