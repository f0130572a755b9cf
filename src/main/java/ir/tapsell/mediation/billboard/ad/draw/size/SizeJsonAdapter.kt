/*
 * Converts Size to and from a JSON object with portrait and landscape keys, reading and writing
 * both through one OrientationSize adapter obtained from Moshi. fromJson tracks the keys it saw in
 * a bitmask. With both present it calls Size's constructor directly; otherwise a cached, reflected
 * default-argument constructor fills in the missing ones.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SizeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Size>() {
  private val options: JsonReader.Options = JsonReader.Options.of("portrait", "landscape")

  private val orientationSizeAdapter: JsonAdapter<Size.OrientationSize> = moshi.adapter<Size.OrientationSize>(Size.OrientationSize::class.java, emptySet(), "portrait")

  @Volatile
  private var cachedConstructor: Constructor<Size>? = null

  override fun fromJson(reader: JsonReader): Size {
    // Bit 1 marks portrait and bit 2 marks landscape as still missing; 0xfffffffc means both were
    // read.
    var mask0 = -1
    var portrait: Size.OrientationSize? = null
    var landscape: Size.OrientationSize? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for either orientation is an error, not a request for the default value.
          portrait = orientationSizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("portrait",
              "portrait", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          landscape = orientationSizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("landscape",
              "landscape", reader)
          mask0 = mask0 and 2.inv()
        }
      }
    }
    reader.endObject()
    // Both properties were present, so no defaults are needed.
    return if (mask0 == 0xfffffffc.toInt()) {
      Size(
        portrait = portrait	as Size.OrientationSize,
        landscape = landscape	as Size.OrientationSize
      )
    } else {
      // Example: with only portrait present the mask is 0xfffffffe, so the constructor uses Size's
      // own default for landscape, and the trailing null fills the marker parameter that selects
      // this constructor.
      val localConstructor: Constructor<Size> = this.cachedConstructor
          ?: Size::class.java.getDeclaredConstructor(Size.OrientationSize::class.java,
          Size.OrientationSize::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
            this@SizeJsonAdapter.cachedConstructor = this
          }
      localConstructor.newInstance(
          portrait,
          landscape,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Size?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are always written, portrait first and then landscape.
    writer.beginObject()
    writer.name("portrait")
    orientationSizeAdapter.toJson(writer, value.portrait)

    writer.name("landscape")
    orientationSizeAdapter.toJson(writer, value.landscape)

    writer.endObject()
  }

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Size").append(')')
    }
}
