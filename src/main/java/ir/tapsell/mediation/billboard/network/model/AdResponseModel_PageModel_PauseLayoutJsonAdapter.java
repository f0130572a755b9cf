/*
 * Converts a PauseLayout to and from a JSON object with four required keys: appearTime,
 * dismissTime, windowDimLevel and elements. The two time lists share one List<TriggerTime>
 * adapter, the dim level uses a float adapter, and elements uses a List<ElementModel> adapter.
 * Writing emits the four keys in a fixed order. Reading accepts keys in any order, skips unknown
 * ones, and fails if any key is absent or explicitly null.
 */
package ir.tapsell.mediation.billboard.network.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import support.NullPointerMessageThrower;

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime;
import ir.tapsell.mediation.billboard.internal.MoshiAdapters;
import ir.tapsell.mediation.billboard.internal.StringConcat;

import java.io.IOException;
import java.util.List;

import kotlin.collections.SetsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdResponseModel_PageModel_PauseLayoutJsonAdapter extends
  JsonAdapter<AdResponseModel.PageModel.PauseLayout> {

  /**
   * A name's position here is the case number selectName returns in fromJson.
   */
  public final JsonReader.Options options = JsonReader.Options.of(new String[]{
    "appearTime", "dismissTime", "windowDimLevel", "elements"
  });

  /**
   * Used for both appearTime and dismissTime, in both directions, because both are lists of
   * TriggerTime; there is no separate dismissTime adapter.
   */
  public final JsonAdapter appearTimeAdapter;
  public final JsonAdapter elementsAdapter;
  public final JsonAdapter windowDimLevelAdapter;

  public AdResponseModel_PageModel_PauseLayoutJsonAdapter(@NotNull Moshi moshi) {
    this.appearTimeAdapter = moshi.adapter(Types.newParameterizedType(
      List.class, TriggerTime.class), SetsKt.emptySet(), "appearTime");
    // Requested for primitive float, yet fromJson still null-checks the boxed result before
    // unboxing it.
    this.windowDimLevelAdapter = MoshiAdapters.adapter(moshi, float.class, "windowDimLevel",
      "moshi.adapter(Float::cla\u2026,\n      \"windowDimLevel\")");
    this.elementsAdapter = moshi.adapter(Types.newParameterizedType(
      List.class, ElementModel.class), SetsKt.emptySet(), "elements");
  }

  public void toJson(@NotNull JsonWriter writer, @Nullable AdResponseModel.PageModel.PauseLayout value)
      throws IOException {
    // Null values are rejected through NullPointerMessageThrower; wrapping the adapter with
    // nullSafe() is how to write null.
    if (value == null) {
      NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
      return;
    }

    writer.beginObject();
    writer.name("appearTime");
    appearTimeAdapter.toJson(writer, value.appearTime);
    writer.name("dismissTime");
    appearTimeAdapter.toJson(writer, value.dismissTime);
    writer.name("windowDimLevel");
    windowDimLevelAdapter.toJson(writer, value.windowDimLevel);
    writer.name("elements");
    elementsAdapter.toJson(writer, value.elements);
    writer.endObject();
  }

  public AdResponseModel.PageModel.PauseLayout fromJson(@NotNull JsonReader reader) throws IOException {
    reader.beginObject();
    List appearTime = null;
    List dismissTime = null;
    // Boxed, so that null can mean "not read"; a primitive would start at 0 and hide a missing
    // key.
    Float windowDimLevel = null;
    List elements = null;
    // A repeated key replaces the earlier value; an unknown name is skipped together with its
    // value.
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case -1:
          reader.skipName();
          reader.skipValue();
          break;
        case 0:
          appearTime = (List)appearTimeAdapter.fromJson(reader);
          if (appearTime == null) {
            throw Util.unexpectedNull("appearTime", "appearTime", reader);
          }
          break;
        case 1:
          dismissTime = (List)appearTimeAdapter.fromJson(reader);
          if (dismissTime == null) {
            throw Util.unexpectedNull("dismissTime", "dismissTime", reader);
          }
          break;
        case 2:
          windowDimLevel = (Float)windowDimLevelAdapter.fromJson(reader);
          if (windowDimLevel == null) {
            throw Util.unexpectedNull("windowDimLevel", "windowDimLevel", reader);
          }
          break;
        case 3:
          elements = (List)elementsAdapter.fromJson(reader);
          if (elements == null) {
            throw Util.unexpectedNull("elements", "elements", reader);
          }
          break;
      }
    }
    reader.endObject();
    if (appearTime == null) {
      throw Util.missingProperty("appearTime", "appearTime", reader);
    }
    if (dismissTime == null) {
      throw Util.missingProperty("dismissTime", "dismissTime", reader);
    }
    if (windowDimLevel == null) {
      throw Util.missingProperty("windowDimLevel", "windowDimLevel", reader);
    }
    // Unboxing happens only after the null check above, so it cannot fail. The elements check
    // still runs before the model is built.
    float windowDimLevel1 = windowDimLevel.floatValue();
    if (elements == null) {
      throw Util.missingProperty("elements", "elements", reader);
    }
    return new AdResponseModel.PageModel.PauseLayout(appearTime, dismissTime, windowDimLevel1, elements);
  }

  public String toString() {
    return StringConcat.build(59, "GeneratedJsonAdapter(AdResponseModel.PageModel.PauseLayout)",
      "StringBuilder(capacity).\u2026builderAction).toString()");
  }
}
