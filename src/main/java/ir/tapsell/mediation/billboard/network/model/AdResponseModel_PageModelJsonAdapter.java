/*
 * Converts a PageModel to and from JSON with six keys, each value going through its own delegate
 * adapter. tag, elements and backgroundColor must appear and be non-null, and dismissTime may be
 * null or absent. While reading, a bit mask records whether the two defaulted fields, completeTime
 * and pauseLayout, appeared. If both did, the public constructor is called directly. Otherwise a
 * reflective constructor that takes the mask is looked up once, cached in constructorRef, and left
 * to supply defaults for the absent fields.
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
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime;
import ir.tapsell.mediation.billboard.internal.MoshiAdapters;
import ir.tapsell.mediation.billboard.internal.StringConcat;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Objects;

import kotlin.collections.SetsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdResponseModel_PageModelJsonAdapter extends JsonAdapter<AdResponseModel.PageModel> {

  /**
   * Each name's position is the case number in fromJson's switch, so reordering requires
   * renumbering the cases.
   */
  public final JsonReader.Options options = JsonReader.Options.of(new String[]{
    "tag", "elements", "backgroundColor", "dismissTime", "completeTime", "pauseLayout"
  });

  public final JsonAdapter backgroundColorAdapter;
  public final JsonAdapter completeTimeAdapter;
  public final JsonAdapter dismissTimeAdapter;
  public final JsonAdapter elementsAdapter;
  public final JsonAdapter pauseLayoutAdapter;
  public final JsonAdapter tagAdapter;

  /**
   * Volatile, so a constructor cached by one thread is visible to the others. Two threads may both
   * do the lookup on first use, which only repeats the same work.
   */
  public volatile Constructor constructorRef;

  public AdResponseModel_PageModelJsonAdapter(@NotNull Moshi moshi) {
    this.tagAdapter = MoshiAdapters.adapter(moshi, String.class, "tag",
      "moshi.adapter(String::cl\u2026 emptySet(),\n      \"tag\")");
    // elements is a List<ElementModel>, so its adapter is requested with a parameterized type
    // instead of a plain class.
    this.elementsAdapter = moshi.adapter(Types.newParameterizedType(
      List.class, ElementModel.class), SetsKt.emptySet(), "elements");
    this.backgroundColorAdapter = MoshiAdapters.adapter(moshi, Color.Jsonized.class, "backgroundColor",
      "moshi.adapter(Color.Json\u2026Set(), \"backgroundColor\")");
    this.dismissTimeAdapter = MoshiAdapters.adapter(moshi, TriggerTime.class, "dismissTime",
      "moshi.adapter(TriggerTim\u2026mptySet(), \"dismissTime\")");
    this.completeTimeAdapter = MoshiAdapters.adapter(moshi, TriggerTime.class, "completeTime",
      "moshi.adapter(TriggerTim\u2026ptySet(), \"completeTime\")");
    this.pauseLayoutAdapter = MoshiAdapters.adapter(moshi, AdResponseModel.PageModel.PauseLayout.class,
      "pauseLayout", "moshi.adapter(AdResponse\u2026mptySet(), \"pauseLayout\")");
  }

  public void toJson(@NotNull JsonWriter writer, @Nullable AdResponseModel.PageModel value) throws IOException {
    if (value == null) {
      NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
      return;
    }

    writer.beginObject();
    writer.name("tag");
    tagAdapter.toJson(writer, value.tag);
    writer.name("elements");
    elementsAdapter.toJson(writer, value.elements);
    writer.name("backgroundColor");
    backgroundColorAdapter.toJson(writer, value.backgroundColor);
    writer.name("dismissTime");
    dismissTimeAdapter.toJson(writer, value.dismissTime);
    writer.name("completeTime");
    completeTimeAdapter.toJson(writer, value.completeTime);
    writer.name("pauseLayout");
    pauseLayoutAdapter.toJson(writer, value.pauseLayout);
    writer.endObject();
  }

  public AdResponseModel.PageModel fromJson(@NotNull JsonReader reader) throws IOException {
    String tag = null;
    List elements = null;
    Color.Jsonized backgroundColor = null;
    TriggerTime dismissTime = null;
    TriggerTime completeTime = null;
    AdResponseModel.PageModel.PauseLayout pauseLayout = null;
    // Bits 0x10 and 0x20 are cleared once completeTime and pauseLayout have been read.
    int mask0 = -1;

    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case -1:
          reader.skipName();
          reader.skipValue();
          break;
        case 0:
          tag = (String)tagAdapter.fromJson(reader);
          if (tag == null) {
            throw Util.unexpectedNull("tag", "tag", reader);
          }
          break;
        case 1:
          elements = (List)elementsAdapter.fromJson(reader);
          if (elements == null) {
            throw Util.unexpectedNull("elements", "elements", reader);
          }
          break;
        case 2:
          backgroundColor = (Color.Jsonized)backgroundColorAdapter.fromJson(reader);
          if (backgroundColor == null) {
            throw Util.unexpectedNull("backgroundColor", "backgroundColor", reader);
          }
          break;
        case 3:
          // No null check and no mask bit: an explicit null and an absent key both leave
          // dismissTime null, and it is passed as null to either constructor.
          dismissTime = (TriggerTime)dismissTimeAdapter.fromJson(reader);
          break;
        case 4:
          completeTime = (TriggerTime)completeTimeAdapter.fromJson(reader);
          if (completeTime == null) {
            throw Util.unexpectedNull("completeTime", "completeTime", reader);
          }
          // -17 has every bit set except 0x10, so only completeTime's bit is cleared, and only
          // after its null check has passed.
          mask0 &= -17;
          break;
        case 5:
          pauseLayout = (AdResponseModel.PageModel.PauseLayout)pauseLayoutAdapter.fromJson(reader);
          // An explicit null still clears bit 0x20, so a present null is kept as null instead of
          // being replaced by the default.
          mask0 &= -33;
          break;
      }
    }
    reader.endObject();
    // Worked example: reading both fields gives -1 & -17 = -17, then -17 & -33 = -49. If only
    // completeTime appeared, mask0 stays -17 and the reflective branch runs.
    if (mask0 == -49) {
      if (tag == null) {
        throw Util.missingProperty("tag", "tag", reader);
      }
      if (elements == null) {
        throw Util.missingProperty("elements", "elements", reader);
      }
      if (backgroundColor == null) {
        throw Util.missingProperty("backgroundColor", "backgroundColor", reader);
      }
      // completeTime cannot be null here, because bit 0x10 is cleared only after its null check
      // passes.
      return new AdResponseModel.PageModel(tag, elements, backgroundColor, dismissTime,
        Objects.requireNonNull(completeTime), pauseLayout);
    } else {
      // Some optional values are missing: use the constructor that fills in defaults.
      try {
        // The volatile field is read once into a local, so the null check and the later use see
        // the same reference.
        Constructor localConstructor = constructorRef;
        if (localConstructor == null) {
          Class<AdResponseModel.PageModel> clazz = AdResponseModel.PageModel.class;
          // The constructor takes the six fields, then an int mask, then Moshi's marker type, in
          // exactly this order.
          localConstructor = clazz.getDeclaredConstructor(
            new Class[]{String.class, List.class, Color.Jsonized.class,
              TriggerTime.class, TriggerTime.class, AdResponseModel.PageModel.PauseLayout.class,
              Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER});
          constructorRef = localConstructor;
        }
        // These checks run after the constructor lookup, so a reflection failure is reported
        // before any missingProperty error.
        if (tag == null) {
          throw Util.missingProperty("tag", "tag", reader);
        }
        if (elements == null) {
          throw Util.missingProperty("elements", "elements", reader);
        }
        if (backgroundColor == null) {
          throw Util.missingProperty("backgroundColor", "backgroundColor", reader);
        }
        // The bits still set in mask0 mark which defaulted parameters to fill. The trailing null
        // fills the marker parameter, and null values for absent fields are placeholders that the
        // mask overrides.
        return (AdResponseModel.PageModel)localConstructor.newInstance(
          new Object[]{tag, elements, backgroundColor, dismissTime, completeTime, pauseLayout,
            mask0, null});
      } catch (ReflectiveOperationException e) {
        // Reflection errors, such as a missing constructor or a failed instantiation, are rethrown
        // unchanged without being declared.
        throw sneakyThrow(e);
      }
    }
  }

  public String toString() {
    return StringConcat.build(47, "GeneratedJsonAdapter(AdResponseModel.PageModel)",
      "StringBuilder(capacity).\u2026builderAction).toString()");
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked at run time, so the original throwable propagates as is. The
    // RuntimeException return type only lets callers write throw sneakyThrow(e).
    throw (T) thrown;
  }
}
