/*
 * Converts Animation.Rotation to and from JSON through Moshi, handing each field to a nested
 * adapter built once in the constructor. While reading, a bitmask records which of the defaulted
 * parameters (pivotX, pivotY) appeared. If both appeared, the regular constructor is called;
 * otherwise Kotlin's synthetic defaults constructor is called reflectively, so absent pivots take
 * 0.5f. Writing emits all four fields in a fixed order.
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

internal class Animation_RotationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Animation.Rotation>() {

    /**
     * The order here matters: selectName returns 0 to 3 by position in this list, matching the
     * when branches below, or -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("values", "pivotX", "pivotY",
            "config")

    private val valuesAdapter: JsonAdapter<List<Float>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Float::class.javaObjectType),
            emptySet(), "values")

    /**
     * One primitive float adapter serves both pivotX and pivotY.
     */
    private val floatAdapter: JsonAdapter<Float> =
            MoshiAdapters.adapter(moshi, Float::class.javaPrimitiveType, "pivotX",
            "moshi.adapter(Float::cla\u2026ptySet(),\n      \"pivotX\")")

    private val configAdapter: JsonAdapter<AnimationConfig> =
            MoshiAdapters.adapter(moshi, AnimationConfig::class.java, "config",
            "moshi.adapter(AnimationC\u2026va, emptySet(), \"config\")")

    override fun toString(): String = StringConcat.build(40,
            "GeneratedJsonAdapter(Animation.Rotation)",
            "StringBuilder(capacity).\u2026builderAction).toString()")

    /**
     * The reflective defaults constructor is looked up on the first read that lacks a pivot and
     * reused afterwards; volatile lets other threads see the cached value.
     */
    @Volatile
    private var constructor: Constructor<Animation.Rotation>? = null

    override fun fromJson(reader: JsonReader): Animation.Rotation {
      // Bit i set means constructor parameter i should take its default; starting at -1 sets every
      // bit, and reading a pivot clears its bit.
      var mask0 = -1
      var values: List<Float>? = null
      var pivotX: Float = 0f
      var pivotY: Float = 0f
      var config: AnimationConfig? = null
      reader.beginObject()
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
          0 -> {
            // values
            values = valuesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("values",
                    "values", reader)
          }
          1 -> {
            // pivotX
            pivotX = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pivotX", "pivotX",
                    reader)
            // Clears bit 1, the position of pivotX among the constructor parameters.
            mask0 = mask0 and 0xfffffffd.toInt()
          }
          2 -> {
            // pivotY
            pivotY = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pivotY", "pivotY",
                    reader)
            mask0 = mask0 and 0xfffffffb.toInt()
          }
          3 -> {
            // config
            config = configAdapter.fromJson(reader) ?: throw Util.unexpectedNull("config", "config",
                    reader)
          }
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      reader.endObject()
      // 0xfffffff9 is -1 with bits 1 and 2 cleared, meaning both pivots were read. With only
      // pivotX present the mask is 0xfffffffd, bit 2 stays set, and the defaults path gives pivotY
      // 0.5f.
      if (mask0 == 0xfffffff9.toInt()) {
        // All parameters with defaults are set, invoke the constructor directly
        return Animation.Rotation(
          values = values ?: throw Util.missingProperty("values", "values", reader),
          pivotX = pivotX,
          pivotY = pivotY,
          config = config ?: throw Util.missingProperty("config", "config", reader)
        )
      } else {
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        this.constructor = this.constructor ?: Animation.Rotation::class.java.getDeclaredConstructor(
            List::class.java, Float::class.javaPrimitiveType, Float::class.javaPrimitiveType,
            AnimationConfig::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructor = it }
        // Arguments follow the declared parameters, then the mask, then a null marker. An absent
        // values or config still throws missingProperty here, while an explicit JSON null was
        // already rejected as unexpectedNull.
        return constructor!!.newInstance(
          values ?: throw Util.missingProperty("values", "values", reader),
          pivotX,
          pivotY,
          config ?: throw Util.missingProperty("config", "config", reader),
          mask0,
          /* DefaultConstructorMarker */ null
        )
      }
    }

    override fun toJson(writer: JsonWriter, value_: Animation.Rotation?) {
      if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      // Pivots are written even when they equal their defaults, so the output always has all four
      // names.
      writer.beginObject()
      writer.name("values")
      valuesAdapter.toJson(writer, value_.values)
      writer.name("pivotX")
      floatAdapter.toJson(writer, value_.pivotX)
      writer.name("pivotY")
      floatAdapter.toJson(writer, value_.pivotY)
      writer.name("config")
      configAdapter.toJson(writer, value_.config)
      writer.endObject()
    }
}
