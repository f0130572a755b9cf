/*
 * Converts ElementModel.Rectangle values to and from JSON objects with eleven keys, using one
 * Moshi adapter per property type. The constructor builds the adapters, including a
 * List<Animation> adapter. toJson writes every key in a fixed order. fromJson accepts keys in any
 * order and marks in a bit mask whether appearAnimations and shape were present. If both were
 * present it calls the primary constructor; otherwise it calls a defaults-filling constructor,
 * looked up by reflection once and cached, with the mask.
 */
package ir.tapsell.mediation.billboard.network.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import support.NullPointerMessageThrower;

import ir.tapsell.mediation.billboard.ad.Color;
import ir.tapsell.mediation.billboard.ad.draw.animation.Animation;
import ir.tapsell.mediation.billboard.ad.draw.position.Position;
import ir.tapsell.mediation.billboard.ad.draw.shape.Shape;
import ir.tapsell.mediation.billboard.ad.draw.size.Size;
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime;
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility;
import ir.tapsell.mediation.billboard.ad.element.OnClick;
import ir.tapsell.mediation.billboard.internal.MoshiAdapters;
import ir.tapsell.mediation.billboard.internal.JsonFieldWriter;
import ir.tapsell.mediation.billboard.internal.StringConcat;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;

import kotlin.collections.SetsKt;

import org.jetbrains.annotations.NotNull;

public final class ElementModel_RectangleJsonAdapter extends JsonAdapter {

	/**
	 * Key order matches the switch cases in fromJson, from 0 for "tag" to 10 for "shape".
	 */
	public final JsonReader.Options options;
	/**
	 * Used only for the tag property.
	 */
	public final JsonAdapter stringAdapter;
	public final JsonAdapter sizeAdapter;
	public final JsonAdapter positionAdapter;
	public final JsonAdapter visibilityAdapter;
	public final JsonAdapter appearTimeAdapter;
	public final JsonAdapter hideTimeAdapter;
	/**
	 * Adapter for the primitive boolean type; the "mandatory" key maps to the model's isEnabled
	 * field.
	 */
	public final JsonAdapter booleanAdapter;
	public final JsonAdapter onClickAdapter;
	/**
	 * Reads and writes a List of Animation elements under the "appearAnimations" key.
	 */
	public final JsonAdapter appearAnimationsAdapter;
	public final JsonAdapter backgroundColorAdapter;
	public final JsonAdapter shapeAdapter;
	/**
	 * Set on the first parse that lacks appearAnimations or shape. It is volatile so the completed
	 * lookup is visible across threads; concurrent first uses only repeat the lookup.
	 */
	public volatile Constructor cachedConstructor;

	@Override
	@NotNull
	public final String toString() {

		return StringConcat.build(44, "GeneratedJsonAdapter(ElementModel.Rectangle)",
			"StringBuilder(capacity).\u2026builderAction).toString()");
	}

	@Override
	public final void toJson(@NotNull JsonWriter writer_, Object value_) throws IOException {

		ElementModel.Rectangle rectangle = (ElementModel.Rectangle) value_;
		if (rectangle != null) {

			// Key names differ from some fields: hideTime comes from hideTrigger, mandatory from
			// isEnabled, appearAnimations from animations, and backgroundColor from fillColor.
			writer_.beginObject();
			writer_.name("tag");
			stringAdapter.toJson(writer_, rectangle.tag);
			writer_.name("size");
			sizeAdapter.toJson(writer_, rectangle.size);
			writer_.name("position");
			positionAdapter.toJson(writer_, rectangle.position);
			writer_.name("visibility");
			visibilityAdapter.toJson(writer_, rectangle.visibility);
			writer_.name("appearTime");
			appearTimeAdapter.toJson(writer_, rectangle.appearTime);
			writer_.name("hideTime");
			hideTimeAdapter.toJson(writer_, rectangle.hideTrigger);
			writer_.name("mandatory");
			// Writes the isEnabled flag through the boolean adapter and then the "onClick" key;
			// the next line writes the onClick value under that key.
			JsonFieldWriter.writeThenName(rectangle.isEnabled, booleanAdapter, writer_, "onClick");
			onClickAdapter.toJson(writer_, rectangle.onClick);
			writer_.name("appearAnimations");
			appearAnimationsAdapter.toJson(writer_, rectangle.animations);
			writer_.name("backgroundColor");
			backgroundColorAdapter.toJson(writer_, rectangle.fillColor);
			writer_.name("shape");
			shapeAdapter.toJson(writer_, rectangle.shape);
			writer_.endObject();

		} else {
			// Null input cannot be written; wrapping the adapter with nullSafe() lets JSON null
			// through instead.
			NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
		}
	}

	@Override
	public final Object fromJson(@NotNull JsonReader reader_) {

		try {
			reader_.beginObject();

			String tag = null;
			Size size = null;
			Position position = null;
			Visibility visibility = null;
			TriggerTime appearTime = null;
			TriggerTime hideTime = null;
			Boolean mandatory = null;
			OnClick onClick = null;
			List appearAnimations = null;
			Color.Jsonized backgroundColor = null;
			Shape shape = null;
			// A bit is cleared for every property with a default value that was read
			int mask = -1;
			// Index from selectName for the current key, or -1 when the key is not in options.
			int splash;

			while (reader_.hasNext()) {

				splash = reader_.selectName(options);

				switch (splash) {

				case 0:
					tag = (String) stringAdapter.fromJson(reader_);
					if (tag == null) {
						throw Util.unexpectedNull("tag", "tag", reader_);
					} else {
						break;
					}
				case 1:
					size = (Size) sizeAdapter.fromJson(reader_);
					if (size == null) {
						throw Util.unexpectedNull("size", "size", reader_);
					} else {
						// Unlike the back button, size and position here have no mask bit, so they
						// are required and checked for absence later.
						break;
					}
				case 2:
					position = (Position) positionAdapter.fromJson(reader_);
					if (position == null) {
						throw Util.unexpectedNull("position", "position", reader_);
					} else {
						break;
					}
				case 3:
					visibility = (Visibility) visibilityAdapter.fromJson(reader_);
					if (visibility == null) {
						throw Util.unexpectedNull("visibility", "visibility", reader_);
					} else {
						break;
					}
				case 4:
					appearTime = (TriggerTime) appearTimeAdapter.fromJson(reader_);
					if (appearTime == null) {
						throw Util.unexpectedNull("appearTime", "appearTime", reader_);
					} else {
						break;
					}
				case 5:
					hideTime = (TriggerTime) hideTimeAdapter.fromJson(reader_);
					break;
				case 6:
					mandatory = (Boolean) booleanAdapter.fromJson(reader_);
					if (mandatory == null) {
						throw Util.unexpectedNull("mandatory", "mandatory", reader_);
					} else {
						break;
					}
				case 7:
					onClick = (OnClick) onClickAdapter.fromJson(reader_);
					if (onClick == null) {
						throw Util.unexpectedNull("onClick", "onClick", reader_);
					} else {
						break;
					}
				case 8:
					appearAnimations = (List) appearAnimationsAdapter.fromJson(reader_);
					if (appearAnimations == null) {
						throw Util.unexpectedNull("appearAnimations", "appearAnimations", reader_);
					} else {
						// Clears bit 8 (-257 is ~256), marking appearAnimations as present.
						mask &= -257;
						break;
					}
				case 9:
					backgroundColor = (Color.Jsonized) backgroundColorAdapter.fromJson(reader_);
					// backgroundColor may be null and has no mask bit, so it goes to either
					// constructor as read.
					break;
				case 10:
					shape = (Shape) shapeAdapter.fromJson(reader_);
					// Clears bit 10 (-1025 is ~1024) even when shape was an explicit null, so the
					// null is kept rather than replaced by a default.
					mask &= -1025;
					break;
				// Unknown keys are skipped with their values rather than failing the parse.
				case -1:
					reader_.skipName();
					reader_.skipValue();
					break;
				default:
					break;
				}
			}

			reader_.endObject();
			// All properties with defaults were present, so the primary constructor is enough
			if (mask == -1281) {
				if (tag == null) {
					throw Util.missingProperty("tag", "tag", reader_);
				}

				if (size == null) {
					throw Util.missingProperty("size", "size", reader_);
				}

				if (position == null) {
					throw Util.missingProperty("position", "position", reader_);
				}

				if (visibility == null) {
					throw Util.missingProperty("visibility", "visibility", reader_);
				}

				if (appearTime == null) {
					throw Util.missingProperty("appearTime", "appearTime", reader_);
				}

				if (mandatory == null) {
					throw Util.missingProperty("mandatory", "mandatory", reader_);
				}

				boolean mandatory_ = mandatory;
				if (onClick == null) {
					throw Util.missingProperty("onClick", "onClick", reader_);
				}

				// Reached only when bit 8 is clear, which means a non-null list was read; getClass
				// just asserts it.
				appearAnimations.getClass();
				return new ElementModel.Rectangle(tag, size, position, visibility,
					appearTime, hideTime, mandatory_, onClick, appearAnimations, backgroundColor,
					shape);
			} else {
				// The synthetic constructor fills in the defaults of the absent properties
				Constructor constructor = this.cachedConstructor;
				// Types match the primary constructor's eleven parameters, followed by the int
				// mask and the marker type of the defaults-filling constructor.
				if (constructor == null) {
					Class[] parameterTypes = new Class[13];
					parameterTypes[0] = String.class;
					parameterTypes[1] = Size.class;
					parameterTypes[2] = Position.class;
					parameterTypes[3] = Visibility.class;
					parameterTypes[4] = TriggerTime.class;
					parameterTypes[5] = TriggerTime.class;
					parameterTypes[6] = Boolean.TYPE;
					parameterTypes[7] = OnClick.class;
					parameterTypes[8] = List.class;
					parameterTypes[9] = Color.Jsonized.class;
					parameterTypes[10] = Shape.class;
					parameterTypes[11] = Integer.TYPE;
					parameterTypes[12] = Util.DEFAULT_CONSTRUCTOR_MARKER;
					constructor = ElementModel.Rectangle.class.getDeclaredConstructor(parameterTypes);
					this.cachedConstructor = constructor;
				}

				// The seven properties without defaults must be present; appearAnimations and
				// shape may be absent because the mask covers them.
				if (tag == null) {
					throw Util.missingProperty("tag", "tag", reader_);
				} else if (size == null) {
					throw Util.missingProperty("size", "size", reader_);
				} else if (position == null) {
					throw Util.missingProperty("position", "position", reader_);
				} else if (visibility == null) {
					throw Util.missingProperty("visibility", "visibility", reader_);
				} else if (appearTime == null) {
					throw Util.missingProperty("appearTime", "appearTime", reader_);
				} else if (mandatory == null) {
					throw Util.missingProperty("mandatory", "mandatory", reader_);
				} else if (onClick == null) {
					throw Util.missingProperty("onClick", "onClick", reader_);
				} else {
					Object[] arguments = new Object[13];
					arguments[0] = tag;
					arguments[1] = size;
					arguments[2] = position;
					arguments[3] = visibility;
					arguments[4] = appearTime;
					arguments[5] = hideTime;
					arguments[6] = mandatory;
					arguments[7] = onClick;
					arguments[8] = appearAnimations;
					arguments[9] = backgroundColor;
					arguments[10] = shape;
					// Example: a payload without "shape" keeps bit 10 set (mask -257), so the
					// constructor uses the shape default while taking the read animation list.
					arguments[11] = mask;
					// The marker argument is always null.
					arguments[12] = null;
					Object instance = constructor.newInstance(arguments);

					return (ElementModel.Rectangle) instance;
				}
			}
		} catch (Throwable thrown) {
			// Checked reflection or I/O exceptions and Util's JsonDataExceptions are rethrown as
			// they are; exceptions thrown inside the reflected constructor come wrapped in
			// InvocationTargetException.
			throw sneakyThrow(thrown);
		}
	}

	public ElementModel_RectangleJsonAdapter(@NotNull Moshi moshi) {
		super();

		// Changing the order here changes the case numbers in fromJson and the mask bits tied to
		// them.
		JsonReader.Options options = JsonReader.Options.of("tag", "size", "position", "visibility",
			"appearTime", "hideTime", "mandatory", "onClick", "appearAnimations", "backgroundColor", "shape");

		this.options = options;
		this.stringAdapter = MoshiAdapters.adapter(moshi, String.class, "tag",
			"moshi.adapter(String::cl\u2026 emptySet(),\n      \"tag\")");
		this.sizeAdapter = MoshiAdapters.adapter(moshi, Size.class, "size",
			"moshi.adapter(Size::clas\u2026java, emptySet(), \"size\")");
		this.positionAdapter = MoshiAdapters.adapter(moshi, Position.class, "position",
			"moshi.adapter(Position::\u2026  emptySet(), \"position\")");
		this.visibilityAdapter = MoshiAdapters.adapter(moshi, Visibility.class, "visibility",
			"moshi.adapter(Visibility\u2026emptySet(), \"visibility\")");
		this.appearTimeAdapter = MoshiAdapters.adapter(moshi, TriggerTime.class, "appearTime",
			"moshi.adapter(TriggerTim\u2026emptySet(), \"appearTime\")");
		this.hideTimeAdapter = MoshiAdapters.adapter(moshi, TriggerTime.class, "hideTime",
			"moshi.adapter(TriggerTim\u2026, emptySet(), \"hideTime\")");
		this.booleanAdapter = MoshiAdapters.adapter(moshi, Boolean.TYPE, "mandatory",
			"moshi.adapter(Boolean::c\u2026Set(),\n      \"mandatory\")");
		this.onClickAdapter = MoshiAdapters.adapter(moshi, OnClick.class, "onClick",
			"moshi.adapter(OnClick::c\u2026tySet(),\n      \"onClick\")");
		// Built directly from moshi with a parameterized List<Animation> type and no qualifier
		// annotations, unlike the helper used for the other adapters.
		this.appearAnimationsAdapter = moshi.adapter(Types.newParameterizedType(List.class, Animation.class),
			SetsKt.emptySet(), "appearAnimations");
		this.backgroundColorAdapter = MoshiAdapters.adapter(moshi, Color.Jsonized.class, "backgroundColor",
			"moshi.adapter(Color.Json\u2026Set(), \"backgroundColor\")");
		this.shapeAdapter = MoshiAdapters.adapter(moshi, Shape.class, "shape",
			"moshi.adapter(Shape::cla\u2026     emptySet(), \"shape\")");
	}

	// Rethrows any throwable, checked ones included, without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Because T is erased, the cast checks nothing and the original throwable propagates; the
		// RuntimeException return type only lets callers write throw sneakyThrow(...).
		throw (T) thrown;
	}
}
