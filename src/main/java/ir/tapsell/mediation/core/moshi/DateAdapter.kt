/*
 * Converts between Date and JSON strings for Moshi, writing one timestamp pattern and reading it
 * back or epoch milliseconds.
 */
package ir.tapsell.mediation.core.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.text.SimpleDateFormat
import java.util.Date

internal class DateAdapter {
    @FromJson
    fun fromJson(s: String): Date? {
        // Numeric values are taken as epoch milliseconds
        s.toDoubleOrNull()?.let { return Date(it.toLong()) }
        // Unparseable text throws ParseException instead of returning null.
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(s)
    }

    @ToJson
    fun toJson(date: Date): String {
        // The written offset comes from the default time zone.
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(date)
    }
}
