/*
 * Maps a JSON object to an `ElementModel.Icon` and back with Moshi, giving each field its own
 * delegate adapter created once from the supplied Moshi instance. Reading walks the object's keys
 * through a fixed options table, keeps each value in a local and clears a bit in `mask` for each
 * defaultable property that appears. Reading then builds the Icon in one of two ways. If every
 * defaultable property was present it calls the constructor directly. Otherwise it calls a
 * reflectively found defaults constructor, cached in `constructorRef`. Writing emits all fourteen
 * keys in a fixed order, with nulls passed to the delegate adapters.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.internal.JsonFieldWriter
import ir.tapsell.mediation.billboard.network.model.ElementModel.Icon
import java.lang.reflect.Constructor

class ElementModel_IconJsonAdapter(moshi: Moshi) : JsonAdapter<Icon>() {

  /**
   * `selectName` returns a name's position in this list, and the `when` in `fromJson` is keyed on
   * those positions, so reordering or inserting names silently shifts every field mapping.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tag", "size",
      "position", "visibility", "appearTime", "hideTime", "mandatory", "onClick",
      "appearAnimations", "name", "secondaryName", "color", "backgroundColor", "shape")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "tag")

  private val sizeAdapter: JsonAdapter<Size> = moshi.adapter<Size>(Size::class.java, emptySet(),
      "size")

  private val positionAdapter: JsonAdapter<Position> =
      moshi.adapter<Position>(Position::class.java, emptySet(), "position")

  private val visibilityAdapter: JsonAdapter<Visibility> =
      moshi.adapter<Visibility>(Visibility::class.java, emptySet(), "visibility")

  private val appearTimeAdapter: JsonAdapter<TriggerTime> =
      moshi.adapter<TriggerTime>(TriggerTime::class.java, emptySet(), "appearTime")

  /**
   * This is a separate nullable adapter from `appearTimeAdapter`, so `hideTime` accepts a JSON
   * null while `appearTime` rejects one.
   */
  private val hideTimeAdapter: JsonAdapter<TriggerTime?> =
      moshi.adapter<TriggerTime>(TriggerTime::class.java, emptySet(), "hideTime")

  private val mandatoryAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "mandatory")

  private val onClickAdapter: JsonAdapter<OnClick> = moshi.adapter<OnClick>(OnClick::class.java,
      emptySet(), "onClick")

  private val appearAnimationsAdapter: JsonAdapter<List<Animation>> =
      moshi.adapter<List<Animation>>(Types.newParameterizedType(List::class.java,
      Animation::class.java), emptySet(), "appearAnimations")

  /**
   * This is a nullable view of the same String type used for `tag` and `name`, so a null
   * `secondaryName` is stored instead of rejected.
   */
  private val secondaryNameAdapter: JsonAdapter<String?> = moshi.adapter<String>(String::class.java,
      emptySet(), "secondaryName")

  private val colorAdapter: JsonAdapter<Color.Jsonized?> =
      moshi.adapter<Color.Jsonized>(Color.Jsonized::class.java, emptySet(), "color")

  private val shapeAdapter: JsonAdapter<Shape?> = moshi.adapter<Shape>(Shape::class.java,
      emptySet(), "shape")

  /**
   * The defaults constructor is looked up once and then reused. Concurrent first reads may each
   * look it up and overwrite this field with an equivalent value.
   */
  @Volatile
  private var constructorRef: Constructor<Icon>? = null

  override fun fromJson(reader: JsonReader): Icon {
    reader.beginObject()

    var tag: String? = null
    var size: Size? = null
    var position: Position? = null
    var visibility: Visibility? = null
    var appearTrigger: TriggerTime? = null
    var hideTrigger: TriggerTime? = null
    var mandatory: Boolean? = null
    var onClick: OnClick? = null
    var appearAnimations: List<Animation>? = null
    var iconName: String? = null
    var iconUrl: String? = null
    var iconColor: Color.Jsonized? = null
    var backgroundColor: Color.Jsonized? = null
    var shape: Shape? = null
    // All bits start set. Bits 8, 10, 12 and 13 match constructor parameter positions 8, 10, 12
    // and 13 (appearAnimations, secondaryName, backgroundColor, shape), and each bit is cleared
    // when its key is read.
    var mask: Int = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name must be skipped before its value so the reader stays aligned on the next key.
          reader.skipValue()
        }
        0 -> {
          // A literal JSON null fails here with `unexpectedNull`. An absent key instead leaves
          // `tag` null and fails later with `missingProperty`.
          tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag", reader)
        }
        1 -> {
          size = sizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
        }
        2 -> {
          position = positionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
              "position", reader)
        }
        3 -> {
          visibility = visibilityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("visibility",
              "visibility", reader)
        }
        4 -> {
          appearTrigger = appearTimeAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("appearTime", "appearTime", reader)
        }
        5 -> {
          // `hideTime` has no mask bit, so a missing key and an explicit null both leave it null.
          hideTrigger = hideTimeAdapter.fromJson(reader)
        }
        6 -> {
          mandatory = mandatoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mandatory",
              "mandatory", reader)
        }
        7 -> {
          onClick = onClickAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onClick",
              "onClick", reader)
        }
        8 -> {
          appearAnimations = appearAnimationsAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("appearAnimations", "appearAnimations", reader)
          // This clears bit 8, for parameter position 8, the animations list.
          mask = mask and 0xfffffeff.toInt()
        }
        9 -> {
          iconName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
        }
        10 -> {
          iconUrl = secondaryNameAdapter.fromJson(reader)
          mask = mask and 0xfffffbff.toInt()
        }
        11 -> {
          // `color` clears no mask bit, so a missing key simply passes null to either constructor.
          iconColor = colorAdapter.fromJson(reader)
        }
        12 -> {
          backgroundColor = colorAdapter.fromJson(reader)
          mask = mask and 0xffffefff.toInt()
        }
        13 -> {
          shape = shapeAdapter.fromJson(reader)
          mask = mask and 0xffffdfff.toInt()
        }
      }
    }
    reader.endObject()
    // The target value is -1 with bits 8, 10, 12 and 13 cleared. If input lacks `shape`, bit 13
    // stays set, the mask becomes 0xffffeaff, and the reflective path lets the constructor apply
    // that property's default.
    if (mask == 0xffffcaff.toInt()) {
      // All parameters non-null
      return Icon(
          tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
          size = size ?: throw Util.missingProperty("size", "size", reader),
          position = position ?: throw Util.missingProperty("position", "position", reader),
          visibility = visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
          appearTime = appearTrigger ?:
              throw Util.missingProperty("appearTime", "appearTime", reader),
          hideTrigger = hideTrigger,
          isEnabled = mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
          onClick = onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
          animations = appearAnimations!!,
          iconName = iconName ?: throw Util.missingProperty("name","name", reader),
          iconUrl = iconUrl,
          color = iconColor,
          backgroundColor = backgroundColor,
          shape = shape
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Icon> = this.constructorRef ?:
          Icon::class.java.getDeclaredConstructor(String::class.java, Size::class.java,
          Position::class.java, Visibility::class.java, TriggerTime::class.java,
          TriggerTime::class.java, Boolean::class.java, OnClick::class.java,
          List::class.java, String::class.java, String::class.java,
          Color.Jsonized::class.java, Color.Jsonized::class.java,
          Shape::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // The lookup result is stored for later calls. The parameter list must mirror the Icon
        // constructor's order, followed by the Int mask and the marker type.
        this.constructorRef = it
      }
      // Arguments follow the declared parameter order, ending with the mask and a null marker.
      // Required values are still checked first, so a missing `tag` throws before any reflection
      // call.
      return localConstructor.newInstance(
          tag ?: throw Util.missingProperty("tag", "tag", reader),
          size ?: throw Util.missingProperty("size", "size", reader),
          position ?: throw Util.missingProperty("position", "position", reader),
          visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
          appearTrigger ?: throw Util.missingProperty("appearTime", "appearTime", reader),
          hideTrigger,
          mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
          onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
          appearAnimations,
          iconName ?: throw Util.missingProperty("name","name", reader),
          iconUrl,
          iconColor,
          backgroundColor,
          shape,
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Icon?) {
    if (value == null) {
      // A null Icon is rejected rather than written as JSON null. Callers needing nulls must wrap
      // the adapter.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tag")
    stringAdapter.toJson(writer, value.tag)
    writer.name("size")
    sizeAdapter.toJson(writer, value.size)
    writer.name("position")
    positionAdapter.toJson(writer, value.position)
    writer.name("visibility")
    visibilityAdapter.toJson(writer, value.visibility)
    writer.name("appearTime")
    appearTimeAdapter.toJson(writer, value.appearTime)
    writer.name("hideTime")
    hideTimeAdapter.toJson(writer, value.hideTrigger)
    writer.name("mandatory")
    // No `writer.name("onClick")` call follows this line, so the helper is given that name after
    // the `mandatory` value and the next line writes the value directly.
    JsonFieldWriter.writeThenName(value.isEnabled, mandatoryAdapter, writer, "onClick")
    onClickAdapter.toJson(writer, value.onClick)
    writer.name("appearAnimations")
    appearAnimationsAdapter.toJson(writer, value.animations)
    writer.name("name")
    stringAdapter.toJson(writer, value.iconName)
    writer.name("secondaryName")
    // `iconUrl` is written under the `secondaryName` key, mirroring how `fromJson` reads that key
    // into `iconUrl`.
    secondaryNameAdapter.toJson(writer, value.iconUrl)
    writer.name("color")
    colorAdapter.toJson(writer, value.color)
    writer.name("backgroundColor")
    colorAdapter.toJson(writer, value.backgroundColor)
    writer.name("shape")
    shapeAdapter.toJson(writer, value.shape)
    writer.endObject()
  }

  /**
   * The capacity 39 equals the text's length: "GeneratedJsonAdapter(" is 21 characters,
   * "ElementModel.Icon" is 17 and ")" is 1.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("ElementModel.Icon").append(')') }
}
