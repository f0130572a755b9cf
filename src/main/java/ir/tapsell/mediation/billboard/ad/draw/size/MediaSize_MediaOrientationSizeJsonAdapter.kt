/*
 * Converts MediaSize.MediaOrientationSize to and from JSON with Moshi, handing each member to an
 * adapter that is obtained from the Moshi instance once, at construction. fromJson records in a
 * bitmask which of the five keys it saw. With every key present it calls the plain constructor;
 * otherwise it uses the reflected default-argument constructor, which is looked up once and kept
 * in cachedConstructor. toJson writes the same five keys in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.internal.ResizeMode
import java.lang.reflect.Constructor

class MediaSize_MediaOrientationSizeJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MediaSize.MediaOrientationSize>() {
  /**
   * Each name's position is the case number selectName returns in fromJson and also picks its bit
   * in mask0: width 1, height 2, dimensionRatio 4, padding 8, resizeMode 0x10.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("width", "height", "dimensionRatio", "padding", "resizeMode")

  /**
   * Shared by width and height; it is nullable, so an explicit JSON null is accepted and kept as
   * null.
   */
  private val dimensionSizeAdapter: JsonAdapter<DimensionSize?> = moshi.adapter<DimensionSize?>(DimensionSize::class.java, emptySet(), "width")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "dimensionRatio")

  private val nullablePaddingAdapter: JsonAdapter<Padding?> = moshi.adapter<Padding?>(Padding::class.java, emptySet(), "padding")

  private val resizeModeAdapter: JsonAdapter<ResizeMode> = moshi.adapter<ResizeMode>(ResizeMode::class.java, emptySet(), "resizeMode")

  /**
   * Filled by the first fromJson call that needs defaults and reused afterwards; volatile makes
   * the stored value visible to other threads.
   */
  @Volatile
  private var cachedConstructor: Constructor<MediaSize.MediaOrientationSize>? = null

  override fun fromJson(reader: JsonReader): MediaSize.MediaOrientationSize {
    // All bits start set and each key read clears its bit, so a bit still set means that key was
    // absent and its default applies.
    var mask0 = -1
    var width_: DimensionSize? = null
    var height: DimensionSize? = null
    var dimensionRatio: String? = null
    var padding: Padding? = null
    var resizeMode: ResizeMode? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          width_ = dimensionSizeAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          height = dimensionSizeAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          dimensionRatio = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          padding = nullablePaddingAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          // An explicit null resizeMode is rejected with a JsonDataException instead of falling
          // back to FIT; only a missing key gets the default.
          resizeMode = resizeModeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("resizeMode", "resizeMode", reader)
          mask0 = mask0 and 0x10.inv()
        }
      }
    }
    reader.endObject()
    // All five properties were present, so no defaults are needed.
    return if (mask0 == 0xffffffe0.toInt()) {
      // resizeMode is non-null here because its bit is cleared only after a non-null read.
      MediaSize.MediaOrientationSize(
        width = width_,
        height = height,
        dimensionRatio = dimensionRatio,
        padding = padding,
        resizeMode = resizeMode			as ResizeMode
      )
    } else {
      // Some keys were missing, so the default-argument constructor gets the mask, where a set bit
      // makes Kotlin use that parameter's default, and a trailing marker argument passed as null.
      // Example: JSON with only width and resizeMode gives mask 0xffffffee, so height,
      // dimensionRatio and padding become null.
      val localConstructor: Constructor<MediaSize.MediaOrientationSize> = this.cachedConstructor
          ?: MediaSize.MediaOrientationSize::class.java.getDeclaredConstructor(DimensionSize::class.java,
          DimensionSize::class.java, String::class.java, Padding::class.java,
          ResizeMode::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
            this@MediaSize_MediaOrientationSizeJsonAdapter.cachedConstructor = this
          }
      localConstructor.newInstance(
          width_,
          height,
          dimensionRatio,
          padding,
          resizeMode,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: MediaSize.MediaOrientationSize?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even when its value is null; whether a null member actually appears
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("width")
    dimensionSizeAdapter.toJson(writer, value.width)

    writer.name("height")
    dimensionSizeAdapter.toJson(writer, value.height)

    writer.name("dimensionRatio")
    nullableStringAdapter.toJson(writer, value.dimensionRatio)

    writer.name("padding")
    nullablePaddingAdapter.toJson(writer, value.padding)

    writer.name("resizeMode")
    resizeModeAdapter.toJson(writer, value.resizeMode)

    writer.endObject()
  }

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("MediaSize.MediaOrientationSize").append(')')
    }
}
