/*
 * Reads any options JSON as null and writes JSON null for any value.
 */
package ir.tapsell.mediation.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import ir.tapsell.mediation.adnetwork.AdOptions

/**
 * Reads ad options of a kind this SDK does not know as none.
 */
internal object DefaultAdOptionsSubtype : JsonAdapter<AdOptions>() {
    override fun fromJson(reader: JsonReader): AdOptions? {
        // skipValue consumes the whole value, nested objects included, so the reader stays
        // positioned at the next field.
        reader.skipValue()
        return null
    }

    override fun toJson(writer: JsonWriter, value: AdOptions?) {
        writer.nullValue()
    }
}
