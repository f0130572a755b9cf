/*
 * Reads and writes Animation.Scale as JSON via Moshi; valuesOfX and valuesOfY share one list
 * adapter, and pivotX and pivotY share one float adapter. While reading, a bitmask tracks which
 * pivots were present. If both were, the plain constructor runs; otherwise Kotlin's synthetic
 * defaults constructor is invoked reflectively, so a missing pivot becomes 0.5f.
 */
package ir.tapsell.mediation.billboard.ad.draw.animation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import ir.tapsell.mediation.billboard.internal.MoshiAdapters
import ir.tapsell.mediation.billboard.internal.StringConcat

internal class Animation_ScaleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Animation.Scale>() {

    /**
     * Positions 0 to 4 here are the selectName results handled by the when below; any other name
     * yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("valuesOfX", "valuesOfY",
            "pivotX", "pivotY", "config")

    private val valuesAdapter: JsonAdapter<List<Float>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Float::class.javaObjectType),
            emptySet(), "valuesOfX")

    private val floatAdapter: JsonAdapter<Float> =
            MoshiAdapters.adapter(moshi, Float::class.javaPrimitiveType, "pivotX",
            "moshi.adapter(Float::cla\u2026ptySet(),\n      \"pivotX\")")

    private val configAdapter: JsonAdapter<AnimationConfig> =
            MoshiAdapters.adapter(moshi, AnimationConfig::class.java, "config",
            "moshi.adapter(AnimationC\u2026va, emptySet(), \"config\")")

    override fun toString(): String = StringConcat.build(37,
            "GeneratedJsonAdapter(Animation.Scale)",
            "StringBuilder(capacity).\u2026builderAction).toString()")

    /**
     * Looked up once and reused by later reads that miss a pivot; volatile makes the cached value
     * visible across threads.
     */
    @Volatile
    private var constructor: Constructor<Animation.Scale>? = null

    override fun fromJson(reader: JsonReader): Animation.Scale {
      // Bit i stands for constructor parameter i, and a set bit asks for that parameter's default.
      // pivotX is parameter 2 and pivotY is parameter 3, so only those two bits are ever cleared.
      var mask0 = -1
      var valuesOfX: List<Float>? = null
      var valuesOfY: List<Float>? = null
      var pivotX: Float = 0f
      var pivotY: Float = 0f
      var config: AnimationConfig? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> {
            // valuesOfX
            valuesOfX = valuesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("valuesOfX",
                    "valuesOfX", reader)
          }
          // A JSON null for valuesOfY throws unexpectedNull here; a missing key is caught later as
          // missingProperty.
          1 -> {
            // valuesOfY
            valuesOfY = valuesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("valuesOfY",
                    "valuesOfY", reader)
          }
          2 -> {
            // pivotX
            pivotX = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pivotX", "pivotX",
                    reader)
            // Clears bit 2 (pivotX).
            mask0 = mask0 and 0xfffffffb.toInt()
          }
          3 -> {
            // pivotY
            pivotY = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pivotY", "pivotY",
                    reader)
            // Clears bit 3 (pivotY).
            mask0 = mask0 and 0xfffffff7.toInt()
          }
          4 -> {
            // config
            config = configAdapter.fromJson(reader) ?: throw Util.unexpectedNull("config", "config",
                    reader)
          }
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // skipValue consumes the whole value, including nested objects or arrays, so unknown
            // fields do not break the read.
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // 0xfffffff3 is -1 with bits 2 and 3 cleared, meaning both pivots were read. With only
      // pivotY present the mask is 0xfffffff7, bit 2 remains set, and the reflective path gives
      // pivotX its 0.5f default.
      if (mask0 == 0xfffffff3.toInt()) {
        // All parameters with defaults are set, invoke the constructor directly
        return Animation.Scale(
          valuesOfX = valuesOfX ?: throw Util.missingProperty("valuesOfX", "valuesOfX", reader),
          valuesOfY = valuesOfY ?: throw Util.missingProperty("valuesOfY", "valuesOfY", reader),
          pivotX = pivotX,
          pivotY = pivotY,
          config = config ?: throw Util.missingProperty("config", "config", reader)
        )
      } else {
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        this.constructor = this.constructor ?: Animation.Scale::class.java.getDeclaredConstructor(
            List::class.java, List::class.java, Float::class.javaPrimitiveType,
            Float::class.javaPrimitiveType, AnimationConfig::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructor = it }
        // Argument order mirrors the synthetic constructor's signature: the five properties, the
        // mask, then a null marker. The bits for valuesOfX, valuesOfY and config stay set, but
        // those parameters have no defaults, and a missing value among them raises missingProperty
        // before the call.
        return constructor!!.newInstance(
          valuesOfX ?: throw Util.missingProperty("valuesOfX", "valuesOfX", reader),
          valuesOfY ?: throw Util.missingProperty("valuesOfY", "valuesOfY", reader),
          pivotX,
          pivotY,
          config ?: throw Util.missingProperty("config", "config", reader),
          mask0,
          /* DefaultConstructorMarker */ null
        )
      }
    }

    override fun toJson(writer: JsonWriter, value_: Animation.Scale?) {
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      // All five fields are written in declaration order, so a round trip keeps explicit pivots
      // even when they equal the defaults.
      writer.name("valuesOfX")
      valuesAdapter.toJson(writer, value_.valuesOfX)
      writer.name("valuesOfY")
      valuesAdapter.toJson(writer, value_.valuesOfY)
      writer.name("pivotX")
      floatAdapter.toJson(writer, value_.pivotX)
      writer.name("pivotY")
      floatAdapter.toJson(writer, value_.pivotY)
      writer.name("config")
      configAdapter.toJson(writer, value_.config)
      writer.endObject()
    }
}
