package ir.tapsell.mediation.core.utils.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * A Moshi factory for a type with several kinds, told apart in JSON by a label: the value under
 * [labelKey] names the kind. A kind is a class (read and written by its own adapter, with the label
 * added) or a single instance (written as the label alone). A label that is not registered is read
 * by the default adapter, if one is registered, and fails otherwise.
 */
class RuntimeJsonAdapterFactory<T> private constructor(
    private val baseType: Class<T>,
    private val labelKey: String,
) : JsonAdapter.Factory {
    private val subtypes = linkedMapOf<String, Class<out T>>()
    private val instances = linkedMapOf<String, T>()
    private var defaultAdapter: JsonAdapter<out T>? = null

    fun registerSubtype(subtype: Class<out T>, label: String) = apply { subtypes[label] = subtype }

    fun registerSubtype(instance: T, label: String) = apply { instances[label] = instance }

    fun registerDefaultSubtype(adapter: JsonAdapter<out T>) = apply { defaultAdapter = adapter }

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (Types.getRawType(type) != baseType || annotations.isNotEmpty()) return null
        val adapters = subtypes.mapValues { moshi.adapter<Any>(it.value) }
        val valueAdapter = moshi.adapter(Any::class.java)
        return object : JsonAdapter<Any>() {
            override fun fromJson(reader: JsonReader): Any? {
                if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull<Any>()
                val value = reader.readJsonValue() as? Map<*, *>
                    ?: throw JsonDataException("Expected an object for $baseType at ${reader.path}")
                val label = value[labelKey]
                return instances[label]
                    ?: adapters[label]?.fromJsonValue(value)
                    ?: defaultAdapter?.fromJsonValue(value)
                    ?: throw JsonDataException("Unknown $labelKey '$label' for $baseType at ${reader.path}")
            }

            override fun toJson(writer: JsonWriter, value: Any?) {
                if (value == null) {
                    writer.nullValue()
                    return
                }
                val label = instances.entries.firstOrNull { it.value == value }?.key
                    ?: subtypes.entries.firstOrNull { it.value.isInstance(value) }?.key
                    ?: throw IllegalArgumentException("No label is registered for ${value.javaClass} of $baseType")
                val fields = adapters[label]?.toJsonValue(value) as? Map<*, *>
                valueAdapter.toJson(writer, linkedMapOf<Any?, Any?>(labelKey to label).apply { fields?.let { putAll(it) } })
            }
        }
    }

    companion object {
        @JvmStatic
        fun <T> of(baseType: Class<T>, labelKey: String) = RuntimeJsonAdapterFactory(baseType, labelKey)
    }
}
