/*
 * Reads and writes Position as a JSON object with portrait and landscape keys, and one shared
 * OrientationPosition adapter handles both keys. fromJson notes the keys it sees in a bit mask.
 * When a key is missing, it calls Kotlin's synthetic defaults constructor, which it looks up once
 * and then caches.
 */
package ir.tapsell.mediation.billboard.ad.draw.position

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.draw.position.Position.OrientationPosition
import java.lang.reflect.Constructor

@Suppress(
    "DEPRECATION",
    "UNCHECKED_CAST",
    "unused",
)
public class PositionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Position>() {
    /**
     * Names are matched by index: 0 is portrait and 1 is landscape, the same as the when branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("portrait", "landscape")

    private val orientationAdapter: JsonAdapter<OrientationPosition> =
        moshi.adapter(OrientationPosition::class.java, emptySet(), "portrait")

    @Volatile
    private var constructor: Constructor<Position>? = null

    override fun fromJson(reader: JsonReader): Position {
        var portrait: OrientationPosition? = null
        var landscape: OrientationPosition? = null
        // Bit 0 is portrait and bit 1 is landscape. A bit that is still set means the key was
        // absent, so its default is wanted. If a key repeats, the last value wins.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected here instead of falling back to the
                    // default.
                    portrait = orientationAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("portrait", "portrait", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    landscape = orientationAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("landscape", "landscape", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This is true only when both low bits are cleared. For example, with only portrait
        // present, mask0 ends as 0xfffffffe, so the else branch runs and landscape gets its
        // default.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Position(
                portrait = portrait!!,
                landscape = landscape!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = this.constructor ?: Position::class.java.getDeclaredConstructor(
                OrientationPosition::class.java,
                OrientationPosition::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructor = it }
            // The mask tells the constructor which arguments to replace with defaults; the
            // trailing null fills the marker parameter.
            return localConstructor.newInstance(
                portrait,
                landscape,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, `value`: Position?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        // Both keys are always written, whether or not they matched the defaults.
        writer.beginObject()
        writer.name("portrait")
        orientationAdapter.toJson(writer, value.portrait)
        writer.name("landscape")
        orientationAdapter.toJson(writer, value.landscape)
        writer.endObject()
    }

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Position").append(')')
    }
}
