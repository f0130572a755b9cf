/*
 * Moshi JSON adapter that reads and writes the clock configuration model. Reading matches each
 * name against a one-entry options table and passes the value to a list-of-strings adapter
 * obtained from Moshi. Unknown names are skipped, and ntpHosts must be both present and non-null.
 * Writing emits an object with just that field.
 */
package ir.tapsell.mediation.clock;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import kotlin.collections.SetsKt;

import support.NullPointerMessageThrower;

import java.io.IOException;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * ATTENTION: This class is automatically generated. Don't edit it.
 */
public final class ClockConfig_ClockConfigModelJsonAdapter extends JsonAdapter<ClockConfig$ClockConfigModel> {

  public final JsonReader.Options options;

  public final JsonAdapter<List<String>> ntpHostsAdapter;

  public ClockConfig_ClockConfigModelJsonAdapter(@NotNull Moshi moshi) {
    // Position 0 in these options is what case 0 in fromJson handles, so the two must stay
    // aligned.
    options = JsonReader.Options.of("ntpHosts");
    ntpHostsAdapter = moshi.adapter(Types.newParameterizedType(
        List.class, String.class), SetsKt.emptySet(), "ntpHosts");
  }

  @Override
  public final ClockConfig$ClockConfigModel fromJson(JsonReader reader) throws IOException {
    // Stays null until the field is read, which lets a missing field be detected after the loop.
    List<String> ntpHosts = null;
    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        case 0:
          ntpHosts = ntpHostsAdapter.fromJson(reader);
          if (ntpHosts == null) {
            // An explicit JSON null for the field is rejected here, separately from the field
            // being missing.
            throw Util.unexpectedNull("ntpHosts",
                "ntpHosts",
                reader);
          }
          break;
        case -1:
          // Unknown name, skip it.
          reader.skipName();
          reader.skipValue();
          break;
        default:
          break;
      }
    }
    reader.endObject();
    // A missing field fails here; for example, {} or {"other":1} gets through the loop and then
    // throws.
    if (ntpHosts == null) {
      throw Util.missingProperty("ntpHosts", "ntpHosts", reader);
    }
    return new ClockConfig$ClockConfigModel(ntpHosts);
  }

  @Override
  public final void toJson(JsonWriter writer, ClockConfig$ClockConfigModel value) throws IOException {
    // Null models are refused, so callers writing a nullable value must wrap this adapter with
    // nullSafe().
    if (value == null) {
      NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
      return;
    }
    writer.beginObject();
    writer.name("ntpHosts");
    ntpHostsAdapter.toJson(writer, value.ntpHosts);
    writer.endObject();
  }

  @Override
  public final String toString() {
    return new StringBuilder(50)
        .append("GeneratedJsonAdapter(").append("ClockConfig.ClockConfigModel").append(')').toString();
  }
}
