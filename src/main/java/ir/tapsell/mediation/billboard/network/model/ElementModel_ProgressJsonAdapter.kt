/*
 * Converts ElementModel.Progress to and from JSON objects with Moshi, handing each property to a
 * nested adapter built once from the Moshi instance. Reading matches names against a fixed option
 * list and collects the values into locals. It also tracks, in an integer mask, which of four
 * defaulted properties appeared. When all four appeared the regular constructor builds the model;
 * otherwise a cached, reflected constructor that takes the mask fills in the defaults. Writing
 * uses the same JSON names that reading accepts.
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
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.internal.JsonFieldWriter
import support.NullPointerMessageThrower
import java.lang.reflect.Constructor

class ElementModel_ProgressJsonAdapter(moshi: Moshi) :
  JsonAdapter<ElementModel.Progress>() {

  /**
   * Each name's position is the index selectName returns, so the list must stay aligned with when
   * branches 0 to 13 in fromJson; inserting a name shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tag",
      "size",
      "position",
      "visibility",
      "appearTime",
      "hideTime",
      "mandatory",
      "onClick",
      "appearAnimations",
      "progressColor",
      "trackColor",
      "indeterminate",
      "horizontal",
      "fill")

  private val tagAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tag")

  private val sizeAdapter: JsonAdapter<Size> = moshi.adapter(Size::class.java, emptySet(), "size")

  private val positionAdapter: JsonAdapter<Position> = moshi.adapter(Position::class.java, emptySet(), "position")

  private val visibilityAdapter: JsonAdapter<Visibility> = moshi.adapter(Visibility::class.java,
      emptySet(), "visibility")

  private val appearTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java,
      emptySet(), "appearTime")

  private val hideTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java,
      emptySet(), "hideTime")

  /**
   * Serves mandatory, indeterminate and horizontal alike, while fill gets its own adapter built
   * from the boxed Boolean type.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "mandatory")

  private val onClickAdapter: JsonAdapter<OnClick> = moshi.adapter(OnClick::class.java, emptySet(), "onClick")

  private val appearAnimationsAdapter: JsonAdapter<List<Animation>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Animation::class.java),
          emptySet(), "appearAnimations")

  /**
   * Reused for trackColor as well as progressColor, since both values are Color.Jsonized.
   */
  private val progressColorAdapter: JsonAdapter<Color.Jsonized> = moshi.adapter(Color.Jsonized::class.java, emptySet(),
          "progressColor")

  private val fillAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "fill")

  /**
   * Filled lazily by the first fromJson that needs the mask constructor; Volatile publishes the
   * stored reference to other threads, and a race between two first calls only repeats the
   * reflective lookup.
   */
  @Volatile
  private var cachedConstructor: Constructor<ElementModel.Progress>? = null

  /**
   * 43 is the exact length of the result: 21 characters for "GeneratedJsonAdapter(", 21 for the
   * class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("ElementModel.Progress").append(')')
  }

  override fun fromJson(reader: JsonReader): ElementModel.Progress {
    var tag: String? = null
    var size: Size? = null
    var position: Position? = null
    var visibility: Visibility? = null
    var appearTime: TriggerTime? = null
    var hideTime: TriggerTime? = null
    var mandatory: kotlin.Boolean? = null
    var onClick: OnClick? = null
    var appearAnimations: List<Animation>? = null
    var progressColor: Color.Jsonized? = null
    var trackColor: Color.Jsonized? = null
    // These two start at false only so the locals hold a value; whether the JSON value or the
    // model's default is used is decided by the mask, not by this starting value.
    var indeterminate: kotlin.Boolean? = false
    var horizontal: kotlin.Boolean? = false
    var fill: kotlin.Boolean? = null
    // All bits start set; reading appearAnimations, indeterminate, horizontal or fill clears bit
    // 8, 11, 12 or 13, so a bit still set later means that property was absent.
    var mask_0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 ->
            tag = tagAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "tag",
            "tag",
            reader)

        1 ->
            size = sizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "size",
            "size",
            reader)

        2 ->
            position = positionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "position",
            "position",
            reader)

        3 ->
            visibility = visibilityAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "visibility",
            "visibility",
            reader)

        4 ->
            appearTime = appearTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "appearTime",
            "appearTime",
            reader)

        // hideTime, progressColor, trackColor and fill store whatever their adapter returns with
        // no null check, unlike the branches that throw unexpectedNull.
        5 ->
            hideTime = hideTimeAdapter.fromJson(reader)

        6 ->
            mandatory = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "mandatory",
            "mandatory",
            reader)

        7 ->
            onClick = onClickAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "onClick",
            "onClick",
            reader)

        8 -> {
            appearAnimations = appearAnimationsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "appearAnimations",
              "appearAnimations",
              reader)
            // $mask &= 0x0000_0100
            mask_0 = mask_0 and 256.inv()
            }
        9 ->
            progressColor = progressColorAdapter.fromJson(reader)

        10 ->
            trackColor = progressColorAdapter.fromJson(reader)

        11 -> {
            indeterminate = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "indeterminate",
            "indeterminate",
            reader)

            // $mask &= 0x0000_0800
            mask_0 = mask_0 and 2048.inv()
        }
        12 -> {
            horizontal = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "horizontal",
            "horizontal",
            reader)

            // $mask &= 0x0000_1000
            mask_0 = mask_0 and 4096.inv()
        }
        13 -> {
            fill = fillAdapter.fromJson(reader)
            // $mask &= 0x0000_2000
            mask_0 = mask_0 and 8192.inv()
        }
      -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the unmatched name and its whole value are consumed, otherwise the next hasNext
          // and selectName would start inside the skipped value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -14593 is -1 with bits 256, 2048, 4096 and 8192 cleared (-1 minus 14592), so it means all
    // four defaulted properties were present; JSON lacking only "fill" leaves the mask at -6401
    // and takes the else branch.
    if (mask_0 == -14593) {
      // Required properties still missing here throw missingProperty; the !! on appearAnimations,
      // indeterminate and horizontal holds because this branch is reached only when all three were
      // read.
      return ElementModel.Progress(
          tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
          size = size ?: throw Util.missingProperty("size", "size", reader),
          position = position ?: throw Util.missingProperty("position", "position", reader),
          visibility = visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
          appearTime = appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
          hideTrigger = hideTime,
          isEnabled = mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
          onClick = onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
          animations = appearAnimations!!,
          progressColor = progressColor,
          trackColor = trackColor,
          indeterminate = indeterminate!!,
          horizontal = horizontal!!,
          fill = fill
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      var localConstructor = cachedConstructor
      if (localConstructor == null) {
        // The parameter types must match the model's constructor order exactly, followed by an Int
        // mask and the DefaultConstructorMarker type; fill is looked up as the boxed Boolean since
        // it can carry null, while the other Booleans are primitive.
        localConstructor = ElementModel.Progress::class.java.getDeclaredConstructor(String::class.java, Size::class.java,
            Position::class.java, Visibility::class.java, TriggerTime::class.java, TriggerTime::class.java, Boolean::class.java,
            OnClick::class.java, List::class.java, Color.Jsonized::class.java, Color.Jsonized::class.java, Boolean::class.java,
            Boolean::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.cachedConstructor = localConstructor
      }
      // Arguments for absent defaulted properties go in as null or false, and the mask bits still
      // set tell this constructor to use the declared defaults for those parameters.
      return localConstructor.newInstance(
          tag ?: throw Util.missingProperty("tag", "tag", reader),
          size ?: throw Util.missingProperty("size", "size", reader),
          position ?: throw Util.missingProperty("position", "position", reader),
          visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
          appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
          hideTime,
          mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
          onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
          appearAnimations,
          progressColor,
          trackColor,
          indeterminate,
          horizontal,
          fill,
          mask_0,
          /* DefaultConstructorMarker */null)
    }
  }

  override fun toJson(writer: JsonWriter, value: ElementModel.Progress?) {
    // A null model goes to NullPointerMessageThrower and nothing is written; the early return
    // keeps the writer untouched if fail returns.
    if (value == null) {
      NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.")
      return
    }
    writer.beginObject()
    writer.name("tag")
    tagAdapter.toJson(writer, value.tag)
    writer.name("size")
    sizeAdapter.toJson(writer, value.size)
    writer.name("position")
    positionAdapter.toJson(writer, value.position)
    writer.name("visibility")
    visibilityAdapter.toJson(writer, value.visibility)
    writer.name("appearTime")
    appearTimeAdapter.toJson(writer, value.appearTime)
    // Model properties renamed in JSON are written under the names fromJson reads: hideTrigger as
    // "hideTime", isEnabled as "mandatory" and animations as "appearAnimations".
    writer.name("hideTime")
    hideTimeAdapter.toJson(writer, value.hideTrigger)
    writer.name("mandatory")
    // No writer.name call precedes the onClick value, so its key must come from the name passed to
    // this helper; the same pattern chains indeterminate to horizontal and horizontal to fill.
    JsonFieldWriter.writeThenName(
      value.isEnabled, booleanAdapter, writer, "onClick"
    )
    onClickAdapter.toJson(writer, value.onClick)
    writer.name("appearAnimations")
    appearAnimationsAdapter.toJson(writer, value.animations)
    writer.name("progressColor")
    progressColorAdapter.toJson(writer, value.progressColor)
    writer.name("trackColor")
    progressColorAdapter.toJson(writer, value.trackColor)
    writer.name("indeterminate")
    JsonFieldWriter.writeThenName(
      value.indeterminate , booleanAdapter, writer, "horizontal"
    )
    JsonFieldWriter.writeThenName(
      value.horizontal, booleanAdapter, writer, "fill"
    )
    fillAdapter.toJson(writer, value.fill)
    writer.endObject()
  }
}
