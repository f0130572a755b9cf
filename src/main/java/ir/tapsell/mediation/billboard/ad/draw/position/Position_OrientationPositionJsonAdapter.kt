/*
 * Reads and writes Position.OrientationPosition as a JSON object with the keys left, top, right
 * and bottom, and one shared SidePosition adapter handles all four keys. As in the Position
 * adapter, fromJson clears one mask bit per key it sees. If any key is missing, it calls the
 * cached synthetic defaults constructor with that mask. Unlike the Position adapter, it keeps a
 * JSON null for a side as null instead of throwing.
 */
package ir.tapsell.mediation.billboard.ad.draw.position

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.draw.position.Position.OrientationPosition
import ir.tapsell.mediation.billboard.ad.draw.position.Position.SidePosition
import java.lang.reflect.Constructor

@Suppress(
    "DEPRECATION",
    "UNCHECKED_CAST",
    "unused",
)
public class Position_OrientationPositionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OrientationPosition>() {
    /**
     * The index order here, 0 to 3, has to match the when branches and the mask bits below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("left", "top", "right", "bottom")

    /**
     * The adapter is typed as nullable, so a side given as JSON null is stored as null rather than
     * rejected.
     */
    private val sideAdapter: JsonAdapter<SidePosition?> =
        moshi.adapter(SidePosition::class.java, emptySet(), "left")

    @Volatile
    private var constructor: Constructor<OrientationPosition>? = null

    override fun fromJson(reader: JsonReader): OrientationPosition {
        var left: SidePosition? = null
        var top: SidePosition? = null
        var right: SidePosition? = null
        var bottom: SidePosition? = null
        // Bits 0 to 3 are left, top, right and bottom. Each read clears its own bit, and a
        // repeated key keeps its last value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    left = sideAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    top = sideAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    right = sideAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    bottom = sideAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This is true only when all four low bits are cleared. For example, with only left and
        // bottom present, mask0 is 0xfffffff6, so the else branch leaves top and right to their
        // defaults, which are null.
        if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return OrientationPosition(
                left = left,
                top = top,
                right = right,
                bottom = bottom
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = this.constructor ?: OrientationPosition::class.java.getDeclaredConstructor(
                SidePosition::class.java,
                SidePosition::class.java,
                SidePosition::class.java,
                SidePosition::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructor = it }
            // The mask picks which arguments take their defaults; the final null fills the marker
            // parameter.
            return localConstructor.newInstance(
                left,
                top,
                right,
                bottom,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, `value`: OrientationPosition?) {
        // Null input is refused here; callers that need nullable output must wrap the adapter as
        // the message says.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        // Every key is named even when its side is null; how a null value is written is left to
        // sideAdapter and the writer.
        writer.beginObject()
        writer.name("left")
        sideAdapter.toJson(writer, value.left)
        writer.name("top")
        sideAdapter.toJson(writer, value.top)
        writer.name("right")
        sideAdapter.toJson(writer, value.right)
        writer.name("bottom")
        sideAdapter.toJson(writer, value.bottom)
        writer.endObject()
    }

    /**
     * The capacity only presizes the buffer, and the resulting text is always the same.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("Position.OrientationPosition").append(')')
    }
}
