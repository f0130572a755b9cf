/*
 * Converts native banner content between JSON and objects with Moshi's streaming reader and
 * writer. One name table, built in the constructor, serves both directions. Reading maps each
 * known key to a slot in a seven-element array, and writing walks the same table, so output keys
 * come out in that order. Every value goes through one nullable String adapter, so each field
 * takes a string or JSON null.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import support.NullPointerMessageThrower;

import java.io.IOException;

import kotlin.collections.SetsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Reads and writes a LegacyNativeBannerContent as a JSON object with its seven keys; each may be
 * absent or null and then stays null.
 */
public final class LegacyNativeBannerContentJsonAdapter extends JsonAdapter<LegacyNativeBannerContent> {
  @NotNull
  public final Options nameOptions;

  @NotNull
  public final JsonAdapter<String> nullableStringAdapter;

  public LegacyNativeBannerContentJsonAdapter(@NotNull Moshi moshi) {
    super();
    // selectName returns a position in this list, the order of the constructor's parameters.
    this.nameOptions = Options.of("adId", "title", "description", "iconUrl", "callToActionText",
        "portraitImageUrl", "landscapeImageUrl");
    this.nullableStringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "adId");
  }

  @NotNull
  @Override
  public final String toString() {
    return "GeneratedJsonAdapter(LegacyNativeBannerContent)";
  }

  @Override
  public final LegacyNativeBannerContent fromJson(@NotNull JsonReader jsonReader) throws IOException {
    // A key that never appears leaves its slot null, and a key that repeats keeps its last value.
    String[] values = new String[7];
    jsonReader.beginObject();
    while (jsonReader.hasNext()) {
      int index = jsonReader.selectName(this.nameOptions);
      // Unknown keys are skipped together with their values, so extra fields in the payload don't
      // fail the read.
      if (index == -1) {
        jsonReader.skipName();
        jsonReader.skipValue();
      } else {
        values[index] = this.nullableStringAdapter.fromJson(jsonReader);
      }
    }
    jsonReader.endObject();
    return new LegacyNativeBannerContent(values[0], values[1], values[2], values[3], values[4], values[5], values[6]);
  }

  @Override
  public final void toJson(@NotNull JsonWriter jsonWriter, LegacyNativeBannerContent content) throws IOException {
    if (content == null) {
      NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
      return;
    }
    String[] values = {content.getAdId(), content.getTitle(), content.getDescription(), content.getIconUrl(),
        content.getCallToActionText(), content.getPortraitImageUrl(), content.getLandscapeImageUrl()};
    jsonWriter.beginObject();
    for (int i = 0; i < values.length; i++) {
      // Each key is taken from the same Options table by index, so the values array above must
      // keep the constructor's order. For example, index 3 must hold the icon url.
      jsonWriter.name(this.nameOptions.strings().get(i));
      this.nullableStringAdapter.toJson(jsonWriter, values[i]);
    }
    jsonWriter.endObject();
  }
}
