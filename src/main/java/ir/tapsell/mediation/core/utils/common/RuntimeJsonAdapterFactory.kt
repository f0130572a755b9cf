/*
 * Moshi factory that is made with of and then filled by the register calls. Reading peeks ahead
 * for the label without consuming the value. It then hands the object to the matching adapter or
 * the default adapter, or returns a registered instance. Writing puts the label first and flattens
 * the subtype adapter's fields into the same object. Class subtypes must be registered before
 * Moshi asks for the adapter, because create takes their adapters at that moment.
 */
package ir.tapsell.mediation.core.utils.common

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Reads and writes a sealed family of types as JSON objects that carry their kind in the field
 * [labelKey]. A subtype is registered either as a class, read with its own adapter, or as a
 * single instance, which stands for the label alone. A value of a subclass of a registered class
 * is written under that class's label. An unknown label is read by the default adapter or gives
 * the default subtype, when one is registered, and fails otherwise.
 */
class RuntimeJsonAdapterFactory<T> private constructor(
    private val baseType: Class<T>,
    private val labelKey: String,
) : JsonAdapter.Factory {
    private val classes = linkedMapOf<String, Class<out T>>()
    private val instances = linkedMapOf<String, T>()
    private var defaultSubtype: T? = null
    private var defaultAdapter: JsonAdapter<out T>? = null

    fun registerSubtype(subtype: Class<out T>, label: String) = apply { classes[label] = subtype }

    fun registerSubtype(instance: T, label: String) = apply { instances[label] = instance }

    fun registerDefaultSubtype(instance: T) = apply { defaultSubtype = instance }

    fun registerDefaultSubtype(adapter: JsonAdapter<out T>) = apply { defaultAdapter = adapter }

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Claims only the exact base class with no qualifier. A request for a subtype falls
        // through to Moshi's other factories, which is how the subtype adapters below are obtained
        // without coming back here.
        if (Types.getRawType(type) != baseType || annotations.isNotEmpty()) return null
        // Taken once for each create call, so a class registered afterwards is unknown to an
        // adapter already built. Instances and the defaults are read at each call.
        val adapters = classes.mapValues { moshi.adapter<T>(it.value) }
        return object : JsonAdapter<T>() {
            override fun fromJson(reader: JsonReader): T? {
                if (reader.peek() == JsonReader.Token.NULL) return reader.nextNull()
                // peekJson reads a copy, so the real reader still sits at the object's start for
                // whichever adapter parses it. A missing label gives null, which matches no
                // registration.
                val label = labelOf(reader.peekJson())
                adapters[label]?.let { return it.fromJson(reader) }
                // A label registered as an instance skips the default adapter. An unknown or
                // missing label goes to it when one is set.
                if (label !in instances) defaultAdapter?.let { return it.fromJson(reader) }
                // An instance carries no fields, so the whole object is read and dropped.
                reader.skipValue()
                // Example with labelKey "type": an instance registered as "none" makes
                // {"type":"none","x":1} yield that instance; "other" with no default throws.
                return instances[label] ?: defaultSubtype
                    ?: throw JsonDataException("Unknown $labelKey `$label` for ${baseType.simpleName}")
            }

            override fun toJson(writer: JsonWriter, value: T?) {
                if (value == null) {
                    writer.nullValue()
                    return
                }
                // Lookup order: an equal registered instance, then the exact class, then the first
                // registered superclass in registration order, which linkedMapOf keeps.
                val label = instances.entries.firstOrNull { it.value == value }?.key
                    ?: classes.entries.firstOrNull { it.value == value!!::class.java }?.key
                    ?: classes.entries.firstOrNull { it.value.isInstance(value) }?.key
                    ?: throw IllegalArgumentException("Unregistered subtype ${value!!::class.java}")
                writer.beginObject()
                writer.name(labelKey).value(label)
                // Instance labels have no adapter, so they are written as an object holding only
                // the label.
                adapters[label]?.let {
                    // Flattening drops the subtype adapter's own object braces, so its fields land
                    // beside the label in one object.
                    val flatten = writer.beginFlatten()
                    it.toJson(writer, value)
                    writer.endFlatten(flatten)
                }
                writer.endObject()
            }
        }.nullSafe()
    }

    private fun labelOf(reader: JsonReader): String? {
        reader.beginObject()
        while (reader.hasNext()) {
            // Stops at the first labelKey field. A label that is not a string or a number makes
            // nextString throw.
            if (reader.nextName() == labelKey) return reader.nextString()
            reader.skipValue()
        }
        return null
    }

    companion object {
        /**
         * Static for Java callers; the constructor is private, so of is the only way to make one.
         */
        @JvmStatic
        fun <T> of(baseType: Class<T>, labelKey: String) = RuntimeJsonAdapterFactory(baseType, labelKey)
    }
}
