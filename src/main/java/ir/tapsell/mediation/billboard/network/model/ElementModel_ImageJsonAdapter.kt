/*
 * Converts between JSON objects and ElementModel.Image values using Moshi, with one delegate
 * adapter per property type. fromJson reads keys in any order into local variables, tracks which
 * defaultable arguments were seen in an inverted bit mask, then builds the Image either by a
 * direct constructor call or, when some of those arguments were absent, through Kotlin's synthetic
 * default-argument constructor found by reflection. toJson writes every property back under the
 * same JSON keys in a fixed order. The reflected constructor is looked up lazily and cached in a
 * volatile field shared across calls.
 */
package ir.tapsell.mediation.billboard.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.internal.ContentScale

import java.lang.reflect.Constructor

@Suppress("EXPERIMENTAL_API_USAGE")
internal class ElementModel_ImageJsonAdapter constructor(
        moshi: Moshi
) : JsonAdapter<ElementModel.Image>() {
    /**
     * The index of each key here is the value selectName returns, so the branches in fromJson must
     * keep this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tag", "size", "position", "visibility", "appearTime",
            "hideTime", "mandatory", "onClick", "appearAnimations", "url", "placeholder", "shape",
            "contentScale")

    /**
     * This String adapter also reads and writes the "url" key, since both properties are plain
     * strings.
     */
    private val tagAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tag")

    private val sizeAdapter: JsonAdapter<Size> = moshi.adapter(Size::class.java, emptySet(), "size")

    private val positionAdapter: JsonAdapter<Position> = moshi.adapter(Position::class.java, emptySet(),
            "position")

    private val visibilityAdapter: JsonAdapter<Visibility> = moshi.adapter(Visibility::class.java,
            emptySet(), "visibility")

    private val appearTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(TriggerTime::class.java,
            emptySet(), "appearTime")

    /**
     * Nullable, so a JSON null for hideTime is accepted instead of raising unexpectedNull.
     */
    private val hideTimeAdapter: JsonAdapter<TriggerTime?> = moshi.adapter(TriggerTime::class.java,
            emptySet(), "hideTime")

    private val mandatoryAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "mandatory")

    private val onClickAdapter: JsonAdapter<OnClick> = moshi.adapter(OnClick::class.java, emptySet(),
            "onClick")

    /**
     * Built from a parameterized List<Animation> type so the element adapter for Animation is
     * resolved by Moshi.
     */
    private val appearAnimationsAdapter: JsonAdapter<List<Animation>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Animation::class.java),
                    emptySet(), "appearAnimations")

    /**
     * This adapter and the shape and contentScale adapters are nullable; fromJson stores their
     * nulls as given.
     */
    private val placeholderAdapter: JsonAdapter<Placeholder?> = moshi.adapter(Placeholder::class.java,
            emptySet(), "placeholder")

    private val shapeAdapter: JsonAdapter<Shape?> = moshi.adapter(Shape::class.java, emptySet(),
            "shape")

    private val contentScaleAdapter: JsonAdapter<ContentScale?> = moshi.adapter(ContentScale::class.java,
            emptySet(), "contentScale")

    /**
     * Filled on first use of the reflective path. Two threads may both look it up, but each stores
     * an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ElementModel.Image>? = null

    /**
     * Capacity 40 is only a buffer hint for the builder.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ElementModel.Image").append(')')
    }

    /**
     * A required key given as JSON null throws unexpectedNull while reading, while a required key
     * that never appears throws missingProperty after the object closes. A repeated key simply
     * overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): ElementModel.Image? {
        var tag: String? = null
        var size: Size? = null
        var position: Position? = null
        var visibility: Visibility? = null
        var appearTime: TriggerTime? = null
        var hideTime: TriggerTime? = null
        var mandatory: Boolean? = null
        var onClick: OnClick? = null
        var appearAnimations: List<Animation>? = null
        var url: String? = null
        var placeholder: Placeholder? = null
        var shape: Shape? = null
        var contentScale: ContentScale? = null
        // Starts with every bit set. Bit n stands for constructor parameter n, and only bits 8,
        // 10, 11 and 12 (appearAnimations, placeholder, shape, contentScale) are ever cleared.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns -1 for any key not in options.
            when (reader.selectName(options)) {
                0 -> {
                    tag = tagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag", "tag", reader)
                }
                1 -> {
                    size = sizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
                }
                2 -> {
                    position = positionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position", "position", reader)
                }
                3 -> {
                    visibility = visibilityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("visibility", "visibility",
                            reader)
                }
                4 -> {
                    appearTime = appearTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appearTime",
                            "appearTime", reader)
                }
                5 -> {
                    // No mask bit is cleared for hideTime, unlike the other nullable fields.
                    hideTime = hideTimeAdapter.fromJson(reader)
                }
                6 -> {
                    mandatory = mandatoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mandatory", "mandatory",
                            reader)
                }
                7 -> {
                    onClick = onClickAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onClick", "onClick",
                            reader)
                }
                8 -> {
                    appearAnimations = appearAnimationsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("appearAnimations", "appearAnimations", reader)
                    // mask is inverted, so clearing the bit marks the argument as present
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    // Reuses the shared String adapter declared for tag.
                    url = tagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
                }
                10 -> {
                    // An explicit JSON null still clears the bit, so a null placeholder is passed
                    // as given rather than replaced by the constructor default.
                    placeholder = placeholderAdapter.fromJson(reader)
                    // mask is inverted, so clearing the bit marks the argument as present
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    shape = shapeAdapter.fromJson(reader)
                    // mask is inverted, so clearing the bit marks the argument as present
                    mask = mask and 0x800.inv()
                }
                12 -> {
                    contentScale = contentScaleAdapter.fromJson(reader)
                    // mask is inverted, so clearing the bit marks the argument as present
                    mask = mask and 0x1000.inv()
                }
                -1 -> {
                    // Unknown keys are dropped together with their values, so extra fields in the
                    // payload are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0x100 + 0x400 + 0x800 + 0x1000 = 7424, and -1 with those bits cleared is -7425, so this
        // holds only when all four defaultable keys were present. The bit for appearAnimations is
        // cleared only after a non-null list was read, which is why the cast below holds.
        if (mask == -7425) {
            @Suppress("UNCHECKED_CAST")
            return ElementModel.Image(
                    tag = tag ?: throw Util.missingProperty("tag", "tag", reader),
                    size = size ?: throw Util.missingProperty("size", "size", reader),
                    position = position ?: throw Util.missingProperty("position", "position", reader),
                    visibility = visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
                    appearTime = appearTime ?: throw Util.missingProperty("appearTime", "appearTime", reader),
                    hideTrigger = hideTime,
                    isEnabled = mandatory ?: throw Util.missingProperty("mandatory", "mandatory", reader),
                    onClick = onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
                    animations = appearAnimations as List<Animation>,
                    imageUrl = url ?: throw Util.missingProperty("url", "url", reader),
                    placeholder = placeholder,
                    shape = shape,
                    scale = contentScale
            )
        } else {
            // Reflection is necessary so that the constructor applies the default values of the absent arguments
            val localConstructor =
                    constructorRef
                            ?: ElementModel.Image::class.java.getDeclaredConstructor(String::class.java,
                                    Size::class.java, Position::class.java, Visibility::class.java, TriggerTime::class.java,
                                    TriggerTime::class.java, Boolean::class.javaPrimitiveType, OnClick::class.java,
                                    List::class.java, String::class.java, Placeholder::class.java, Shape::class.java,
                                    ContentScale::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                                    .also { constructorRef = it }
            // The mask tells the synthetic constructor which arguments to replace with their
            // defaults. With placeholder absent, for example, the mask is -1 minus 0x100, 0x800
            // and 0x1000, which is -6401. Bit 0x400 is still set there, so the default is used for
            // placeholder. The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER parameter.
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
                    url ?: throw Util.missingProperty("url", "url", reader),
                    placeholder,
                    shape,
                    contentScale,
                    mask,
                    null
            )
        }
    }

    /**
     * JSON keys differ from several property names: hideTrigger is written as hideTime, isEnabled
     * as mandatory, animations as appearAnimations, imageUrl as url and scale as contentScale.
     * These match the keys fromJson reads, so output can be read back.
     */
    override fun toJson(writer: JsonWriter, value_: ElementModel.Image?) {
        // A null value is rejected here; nullable Image values must go through a nullSafe()
        // wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tag")
        tagAdapter.toJson(writer, value_.tag)
        writer.name("size")
        sizeAdapter.toJson(writer, value_.size)
        writer.name("position")
        positionAdapter.toJson(writer, value_.position)
        writer.name("visibility")
        visibilityAdapter.toJson(writer, value_.visibility)
        writer.name("appearTime")
        appearTimeAdapter.toJson(writer, value_.appearTime)
        writer.name("hideTime")
        // Nullable properties are handed to their adapters even when null, so their keys are
        // always written.
        hideTimeAdapter.toJson(writer, value_.hideTrigger)
        writer.name("mandatory")
        mandatoryAdapter.toJson(writer, value_.isEnabled)
        writer.name("onClick")
        onClickAdapter.toJson(writer, value_.onClick)
        writer.name("appearAnimations")
        appearAnimationsAdapter.toJson(writer, value_.animations)
        writer.name("url")
        tagAdapter.toJson(writer, value_.imageUrl)
        writer.name("placeholder")
        placeholderAdapter.toJson(writer, value_.placeholder)
        writer.name("shape")
        shapeAdapter.toJson(writer, value_.shape)
        writer.name("contentScale")
        contentScaleAdapter.toJson(writer, value_.scale)
        writer.endObject()
    }
}
