/*
 * Writes a value through its adapter, then names the next field; the caller must write that
 * field's value next, as JsonWriter requires.
 */
package ir.tapsell.mediation.billboard.internal

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter

/**
 * For the hand-written JSON adapters: writes a non-null property value, then the name of the
 * property that follows it.
 */
object JsonFieldWriter {
    @JvmStatic
    fun <T> writeThenName(value: T, adapter: JsonAdapter<T>, writer: JsonWriter, nextName: String) {
        adapter.toJson(writer, value)
        writer.name(nextName)
    }
}
