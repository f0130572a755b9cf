/*
 * Converts ElementModel.Button to and from JSON with Moshi, handing each field to an adapter taken
 * from the Moshi instance given to the constructor. fromJson accepts keys in any order and matches
 * them against the options table. It records in a bit mask which parameters that have defaults
 * were seen, then builds the object through the primary constructor when all were present, or
 * through a default-argument constructor found by reflection otherwise. toJson writes every field
 * back under the same 19 keys in a fixed order. The cached constructor is the only state kept
 * between calls.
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
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.billboard.internal.TruncateMode
import ir.tapsell.mediation.billboard.internal.HorizontalAlignment

import java.lang.reflect.Constructor

internal class ElementModel_ButtonJsonAdapter(moshi: Moshi) :
		JsonAdapter<ElementModel.Button>() {

	/**
	 * selectName returns a key's position in this list, so the order here must match the numbered
	 * branches in fromJson; inserting a key would shift every later index.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("tag",
			"size", "position", "visibility", "appearTime", "hideTime", "mandatory",
			"onClick", "appearAnimations", "text", "bgColor", "txtColor", "txtFontName",
			"txtAlignment", "txtSize", "txtMaxLines", "txtEllipsize", "removeFontPadding",
			"shape")

	/**
	 * Shared by the tag, text and txtFontName fields.
	 */
	private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
			kotlin.collections.emptySet(), "tag")

	private val sizeAdapter: JsonAdapter<Size> = moshi.adapter(Size::class.java,
			kotlin.collections.emptySet(), "size")

	private val positionAdapter: JsonAdapter<Position> =
			moshi.adapter(Position::class.java, kotlin.collections.emptySet(), "position")

	private val visibilityAdapter: JsonAdapter<Visibility> =
			moshi.adapter(Visibility::class.java, kotlin.collections.emptySet(), "visibility")

	private val appearTimeAdapter: JsonAdapter<TriggerTime> = moshi.adapter(
			TriggerTime::class.java, kotlin.collections.emptySet(), "appearTime")

	private val hideTimeAdapter: JsonAdapter<TriggerTime> =
			moshi.adapter(TriggerTime::class.java, kotlin.collections.emptySet(), "hideTime")

	private val mandatoryAdapter: JsonAdapter<Boolean> =
			moshi.adapter(Boolean::class.java, kotlin.collections.emptySet(), "mandatory")

	private val onClickAdapter: JsonAdapter<OnClick> =
			moshi.adapter(OnClick::class.java, kotlin.collections.emptySet(), "onClick")

	/**
	 * Built from the parameterized type List<Animation>, because List::class.java alone would lose
	 * the element type.
	 */
	private val appearAnimationsAdapter: JsonAdapter<List<Animation>> =
			moshi.adapter(Types.newParameterizedType(List::class.java, Animation::class.java),
					kotlin.collections.emptySet(), "appearAnimations")

	/**
	 * One adapter serves both bgColor and txtColor.
	 */
	private val colorAdapter: JsonAdapter<Color.Jsonized> =
			moshi.adapter(Color.Jsonized::class.java, kotlin.collections.emptySet(),
					"backgroundColor")

	private val alignmentAdapter: JsonAdapter<HorizontalAlignment> =
			moshi.adapter(HorizontalAlignment::class.java, kotlin.collections.emptySet(),
					"textAlignment")

	private val dimensionSizeAdapter: JsonAdapter<DimensionSize> =
			moshi.adapter(DimensionSize::class.java, kotlin.collections.emptySet(),
					"textSize")

	/**
	 * javaObjectType asks for the boxed Integer adapter, which matches the nullable textMaxLines
	 * parameter.
	 */
	private val maxLinesAdapter: JsonAdapter<Int> =
			moshi.adapter(Int::class.javaObjectType, kotlin.collections.emptySet(),
					"textMaxLines")

	private val ellipsizeAdapter: JsonAdapter<TruncateMode?> =
			moshi.adapter(TruncateMode::class.java, kotlin.collections.emptySet(),
					"textEllipsize")

	private val removeFontPaddingAdapter: JsonAdapter<Boolean?> =
			moshi.adapter(Boolean::class.javaObjectType, kotlin.collections.emptySet(),
					"removeFontPadding")

	private val shapeAdapter: JsonAdapter<Shape?> =
			moshi.adapter(Shape::class.java, kotlin.collections.emptySet(), "shape")

	/**
	 * Holds the default-argument constructor once it has been looked up. Two threads may both look
	 * it up and both write it; each ends up with an equivalent constructor.
	 */
	@Volatile
	private var _constructorRef: Constructor<ElementModel.Button>? = null

	override fun fromJson(reader: JsonReader): ElementModel.Button {
		var tag: String? = null
		var size: Size? = null
		var position: Position? = null
		var visibility: Visibility? = null
		var appearTime: TriggerTime? = null
		var hideTime: TriggerTime? = null
		var mandatory: Boolean? = null
		var onClick: OnClick? = null
		var appearAnimations: List<Animation>? = null
		var text: String? = null
		var backgroundColor: Color.Jsonized? = null
		var textColor: Color.Jsonized? = null
		var textFontName: String? = null
		var textAlignment: HorizontalAlignment? = null
		var textSize: DimensionSize? = null
		var textMaxLines: Int? = null
		var textEllipsize: TruncateMode? = null
		var removeFontPadding: Boolean? = null
		var shape: Shape? = null
		// Starts with all 32 bits set, meaning every parameter is unsupplied. Each branch for a
		// parameter with a default clears the bit at that parameter's index in the constructor.
		var mask0 = -1
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					// Unknown keys are consumed along with their values so that reading stays in
					// step.
					reader.skipName()
					reader.skipValue()
				}
				// A JSON null for a non-null field fails at once with unexpectedNull, which names
				// both the property and the key.
				0 -> {
					// tag
					tag = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tag",
							"tag", reader)
				}
				1 -> {
					// size
					size = sizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size",
							"size", reader)
					// Clears bit 1, the index of size in the constructor. The other mask lines
					// clear the bit for their own parameter index in the same way.
					mask0 = mask0 and 0xfffffffd.toInt()
				}
				2 -> {
					// position
					position = positionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
							"position", "position", reader)
					mask0 = mask0 and 0xfffffffb.toInt()
				}
				3 -> {
					// visibility
					visibility = visibilityAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
							"visibility", "visibility", reader)
				}
				4 -> {
					// appearTime
					appearTime = appearTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
							"appearTime", "appearTime", reader)
				}
				// hideTime accepts null and has no mask bit, so an absent key and an explicit null
				// both leave it null.
				5 ->
					// hideTime
					hideTime = hideTimeAdapter.fromJson(reader)
				6 -> {
					// mandatory
					mandatory = mandatoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
							"mandatory", "mandatory", reader)
				}
				7 -> {
					// onClick
					onClick = onClickAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
							"onClick", "onClick", reader)
				}
				8 -> {
					// appearAnimations
					appearAnimations = appearAnimationsAdapter.fromJson(reader)
							?: throw Util.unexpectedNull("appearAnimations", "appearAnimations",
									reader)
					// Bit 8, since appearAnimations is the ninth constructor parameter.
					mask0 = mask0 and 0xfffffeff.toInt()
				}
				9 -> {
					// text
					text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text",
							"text", reader)
					mask0 = mask0 and 0xfffffdff.toInt()
				}
				10 -> {
					// bgColor
					backgroundColor = colorAdapter.fromJson(reader)
					// The bit is cleared even when the value is null, so an explicit null replaces
					// the parameter's default rather than falling back to it.
					mask0 = mask0 and 0xfffffbff.toInt()
				}
				11 -> {
					// txtColor
					textColor = colorAdapter.fromJson(reader)
					mask0 = mask0 and 0xfffff7ff.toInt()
				}
				12 -> {
					// txtFontName
					textFontName = stringAdapter.fromJson(reader)
							?: throw Util.unexpectedNull("textFontName", "txtFontName", reader)
					mask0 = mask0 and 0xffffefff.toInt()
				}
				13 -> {
					// txtAlignment
					textAlignment = alignmentAdapter.fromJson(reader)
							?: throw Util.unexpectedNull("textAlignment", "txtAlignment", reader)
					mask0 = mask0 and 0xffffdfff.toInt()
				}
				14 -> {
					// txtSize
					textSize = dimensionSizeAdapter.fromJson(reader)
					mask0 = mask0 and 0xffffbfff.toInt()
				}
				15 -> {
					// txtMaxLines
					textMaxLines = maxLinesAdapter.fromJson(reader)
					mask0 = mask0 and 0xffff7fff.toInt()
				}
				16 -> {
					// txtEllipsize
					textEllipsize = ellipsizeAdapter.fromJson(reader)
					mask0 = mask0 and 0xfffeffff.toInt()
				}
				17 -> {
					// removeFontPadding
					removeFontPadding = removeFontPaddingAdapter.fromJson(reader)
					mask0 = mask0 and 0xfffdffff.toInt()
				}
				18 -> {
					// shape
					shape = shapeAdapter.fromJson(reader)
					mask0 = mask0 and 0xfffbffff.toInt()
				}
			}
		}
		reader.endObject()
		// 0xfff800f9 is the mask with bits 1, 2 and 8 through 18 cleared, meaning all 15 defaulted
		// parameters were seen. For example, if "shape" is missing, bit 18 stays set, the mask
		// becomes 0xfffc00f9, and the reflective path is taken.
		if (mask0 == 0xfff800f9.toInt()) {
			// Equality guarantees that size, position, appearAnimations, text, textFontName and
			// textAlignment were each read through a branch that rejects null, so the non-null
			// assertions hold.
			return ElementModel.Button(
					tag ?: throw Util.missingProperty("tag", "tag", reader),
					size!!,
					position!!,
					visibility ?: throw Util.missingProperty("visibility", "visibility",
							reader),
					appearTime ?: throw Util.missingProperty("appearTime", "appearTime",
							reader),
					hideTime,
					mandatory ?: throw Util.missingProperty("mandatory", "mandatory",
							reader),
					onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
					appearAnimations!!,
					text!!,
					backgroundColor,
					textColor,
					textFontName!!,
					textAlignment!!,
					textSize,
					textMaxLines,
					textEllipsize,
					removeFontPadding,
					shape,
			)
		} else {
			// A parameter that was never read gets the declared default, not null.
			@Suppress("UNCHECKED_CAST") var localConstructor = _constructorRef
			if (localConstructor == null) {
				// The parameter list mirrors the primary constructor, followed by an int mask and
				// the marker type. Both Boolean types must match the declared parameter types
				// exactly, primitive for mandatory and boxed for removeFontPadding, or the lookup
				// fails.
				localConstructor = ElementModel.Button::class.java.getDeclaredConstructor(
					String::class.java,
					Size::class.java,
					Position::class.java,
					Visibility::class.java,
					TriggerTime::class.java,
					TriggerTime::class.java,
					Boolean::class.javaPrimitiveType,
					OnClick::class.java,
					List::class.java,
					String::class.java,
					Color.Jsonized::class.java,
					Color.Jsonized::class.java,
					String::class.java,
					HorizontalAlignment::class.java,
					DimensionSize::class.java,
					Int::class.javaObjectType,
					TruncateMode::class.java,
					Boolean::class.javaObjectType,
					Shape::class.java,
					Int::class.javaPrimitiveType,
					Util.DEFAULT_CONSTRUCTOR_MARKER
				)
				_constructorRef = localConstructor
			}
			// Values for parameters whose mask bit is still set are passed as null and replaced by
			// their defaults. The trailing null fills the marker slot. Fields without defaults are
			// still checked with missingProperty.
			return localConstructor!!.newInstance(
					tag ?: throw Util.missingProperty("tag", "tag", reader),
					size,
					position,
					visibility ?: throw Util.missingProperty("visibility", "visibility",
							reader),
					appearTime ?: throw Util.missingProperty("appearTime", "appearTime",
							reader),
					hideTime,
					mandatory ?: throw Util.missingProperty("mandatory", "mandatory",
							reader),
					onClick ?: throw Util.missingProperty("onClick", "onClick", reader),
					appearAnimations,
					text,
					backgroundColor,
					textColor,
					textFontName,
					textAlignment,
					textSize,
					textMaxLines,
					textEllipsize,
					removeFontPadding,
					shape,
					mask0,
					null
			)
		}
	}

	override fun toJson(writer: JsonWriter, value: ElementModel.Button?) {
		if (value == null) {
			// Only non-null values are accepted here; the message points to nullSafe() for writing
			// nullable values.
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
		// Some properties are read under names that differ from their keys: hideTrigger, isEnabled
		// and animations are written as hideTime, mandatory and appearAnimations.
		hideTimeAdapter.toJson(writer, value.hideTrigger)
		writer.name("mandatory")
		mandatoryAdapter.toJson(writer, value.isEnabled)
		writer.name("onClick")
		onClickAdapter.toJson(writer, value.onClick)
		writer.name("appearAnimations")
		appearAnimationsAdapter.toJson(writer, value.animations)
		writer.name("text")
		stringAdapter.toJson(writer, value.text)
		writer.name("bgColor")
		colorAdapter.toJson(writer, value.backgroundColor)
		writer.name("txtColor")
		colorAdapter.toJson(writer, value.textColor)
		writer.name("txtFontName")
		stringAdapter.toJson(writer, value.textFontName)
		writer.name("txtAlignment")
		alignmentAdapter.toJson(writer, value.textAlignment)
		writer.name("txtSize")
		dimensionSizeAdapter.toJson(writer, value.textSize)
		writer.name("txtMaxLines")
		// Nullable fields pass null to their adapter. Whether the key then appears in the output
		// depends on the writer's serializeNulls setting.
		maxLinesAdapter.toJson(writer, value.textMaxLines)
		writer.name("txtEllipsize")
		ellipsizeAdapter.toJson(writer, value.textEllipsize)
		writer.name("removeFontPadding")
		removeFontPaddingAdapter.toJson(writer, value.removeFontPadding)
		writer.name("shape")
		shapeAdapter.toJson(writer, value.shape)
		writer.endObject()
	}

	/**
	 * 41 is the exact length of the result: 21 characters for the prefix and opening parenthesis,
	 * 19 for the type name, and 1 for the closing parenthesis.
	 */
	override fun toString(): String = buildString(41) {
		append("GeneratedJsonAdapter(").append("ElementModel.Button").append(')')
	}
}
