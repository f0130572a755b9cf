/*
 * Reads and writes Placeholder.Circular as JSON with Moshi, handing colours and size to adapters
 * obtained from the Moshi instance. fromJson collects the three known keys, skips unknown ones,
 * and records in a bit mask which defaulted fields appeared. If both appeared, it calls the
 * constructor directly. Otherwise it calls the defaults-aware constructor by reflection and caches
 * that constructor after the first lookup. toJson writes all three keys in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.draw

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import java.lang.reflect.Constructor

internal class Placeholder_CircularJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Placeholder.Circular>() {

    /**
     * Volatile so that a constructor cached on one thread is visible to others.
     */
    @Volatile
    private var constructorCache: Constructor<Placeholder.Circular>? = null

    /**
     * selectName returns 0, 1 or 2 in this key order, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("color", "backgroundColor", "size")
    private val colorAdapter = moshi.adapter<Color.Jsonized>(Color.Jsonized::class.java, emptySet(), "color")

    private val sizeAdapter = moshi.adapter<DimensionSize>(DimensionSize::class.java, emptySet(), "size")

    override fun fromJson(reader: JsonReader): Placeholder.Circular {
        var color: Color.Jsonized? = null
        var backgroundColor: Color.Jsonized? = null
        var size: DimensionSize? = null

        // A cleared bit marks a defaulted parameter that was present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> color = colorAdapter.fromJson(reader)
                1 -> {
                    backgroundColor = colorAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    size = sizeAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }

                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bits 1 and 2 from -1 gives -7, meaning both defaulted fields were present and
        // no default is needed.
        return if (mask == -7) {
            Placeholder.Circular(
                color = color,
                backgroundColor = backgroundColor,
                size = size,
            )
        } else {
            // The mask tells this constructor which parameters to take from defaults: with size
            // absent, the mask is -3 and size falls back to null.
            val constructorRef = this.constructorCache ?: (Placeholder.Circular::class.java
                .getDeclaredConstructor(Color.Jsonized::class.java, Color.Jsonized::class.java,
                    DimensionSize::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            ).also { this.constructorCache = it }
            val result = constructorRef.newInstance(color, backgroundColor, size, mask, null)
            return result
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: Placeholder.Circular?
    ) {

        // Null values are rejected here; callers must wrap the adapter with nullSafe to write
        // them.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")


        writer.beginObject()
        writer.name("color")
        this.colorAdapter.toJson(writer, value.color)
        writer.name("backgroundColor")
        this.colorAdapter.toJson(writer, value.backgroundColor)
        writer.name("size")
        this.sizeAdapter.toJson(writer, value.size)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 42 is the exact length of the text built: 21 + 20 + 1 characters.
        return buildString(42) {
            append("GeneratedJsonAdapter(")
                .append("Placeholder.Circular").append(')')
        }
    }
    
}
