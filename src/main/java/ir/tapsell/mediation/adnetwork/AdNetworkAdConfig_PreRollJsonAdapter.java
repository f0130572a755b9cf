/*
 * Converts an AdNetworkAdConfig.PreRoll to and from a JSON object with the keys adNetwork, zoneId,
 * gapTime, timeout and options, all required and none allowed to be null. The constructor gets one
 * delegate adapter per value type from the Moshi instance, and gapTime and timeout share the Time
 * adapter. toJson writes the five keys in a fixed order. fromJson accepts them in any order, skips
 * unknown keys, and fails on an explicit null or on any key that never appears.
 */
package ir.tapsell.mediation.adnetwork;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import support.NullPointerMessageThrower;

import ir.tapsell.mediation.core.utils.common.Time;
import ir.tapsell.mediation.internal.StringBuilders;
import ir.tapsell.mediation.internal.MoshiAdapters;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public final class AdNetworkAdConfig_PreRollJsonAdapter
  extends JsonAdapter {
  public final JsonReader.Options jsonOptions;

  public final JsonAdapter adNetworkNameAdapter;

  public final JsonAdapter stringAdapter;

  public final JsonAdapter timeAdapter;

  public final JsonAdapter adOptionsAdapter;

  public AdNetworkAdConfig_PreRollJsonAdapter(@NotNull Moshi moshi) {
    // The order of these names fixes the index selectName returns, 0 to 4, which the switch in
    // fromJson maps to fields; reordering them without changing the cases would send values to the
    // wrong field.
    jsonOptions = JsonReader.Options.of("adNetwork", "zoneId", "gapTime", "timeout", "options");
    adNetworkNameAdapter = MoshiAdapters.adapter(moshi, AdNetwork.Name.class, "adNetwork", "moshi.adapter(AdNetwork.\u2026 emptySet(), \"adNetwork\")");
    stringAdapter = MoshiAdapters.adapter(moshi, String.class, "zoneId", "moshi.adapter(String::cl\u2026ptySet(),\n      \"zoneId\")");
    timeAdapter = MoshiAdapters.adapter(moshi, Time.class, "gapTime", "moshi.adapter(Time::clas\u2026tySet(),\n      \"gapTime\")");
    adOptionsAdapter = MoshiAdapters.adapter(moshi, AdOptions.class, "options", "moshi.adapter(AdOptions:\u2026   emptySet(), \"options\")");
  }

  @Override
  public final void toJson(JsonWriter jsonWriter, Object value) throws IOException {
    // A value that is not a PreRoll fails here with a ClassCastException before anything is
    // written.
    AdNetworkAdConfig.PreRoll preRoll = (AdNetworkAdConfig.PreRoll) value;
    if (preRoll != null) {
      jsonWriter.beginObject();
      jsonWriter.name("adNetwork");
      adNetworkNameAdapter.toJson(jsonWriter, preRoll.adNetwork);
      jsonWriter.name("zoneId");
      stringAdapter.toJson(jsonWriter, preRoll.zoneId);
      jsonWriter.name("gapTime");
      timeAdapter.toJson(jsonWriter, preRoll.gapTime);
      jsonWriter.name("timeout");
      timeAdapter.toJson(jsonWriter, preRoll.timeout);
      jsonWriter.name("options");
      adOptionsAdapter.toJson(jsonWriter, preRoll.getOptions());
      jsonWriter.endObject();
      return;
    }
    // A null value is not written as JSON null but ends in a failure; the message points callers
    // to nullSafe() for nullable values.
    NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
  }

  @NotNull
  @Override
  public final String toString() {
    // The capacity 47 is the exact length of the label string.
    return StringBuilders.build(47, "GeneratedJsonAdapter(AdNetworkAdConfig.PreRoll)", "StringBuilder(capacity).\u2026builderAction).toString()");
  }

  @Override
  public final Object fromJson(JsonReader jsonReader) {
    try {
      jsonReader.beginObject();
      // Each local stays null until its key is read, so a null after the loop means the key was
      // absent.
      AdNetwork.Name name = null;
      String str = null;
      Time time = null;
      Time time2 = null;
      AdOptions adOptions = null;
      while (jsonReader.hasNext()) {
        switch (jsonReader.selectName(this.jsonOptions)) {
          // -1 means the name is not in jsonOptions; both the name and its whole value are
          // skipped, so extra keys are ignored.
          case -1:
            jsonReader.skipName();
            jsonReader.skipValue();
            break;
          case 0:
            // An explicit JSON null for a present key fails here with an unexpected-null error,
            // which is separate from the missing-property error raised after the loop. A repeated
            // key overwrites the earlier value, so the last one wins.
            name = (AdNetwork.Name) this.adNetworkNameAdapter.fromJson(jsonReader);
            if (name == null) {
              JsonDataException unexpectedNull = Util.unexpectedNull("adNetwork", "adNetwork", jsonReader);
              throw unexpectedNull;
            }
            break;
          case 1:
            str = (String) this.stringAdapter.fromJson(jsonReader);
            if (str == null) {
              JsonDataException unexpectedNull2 = Util.unexpectedNull("zoneId", "zoneId", jsonReader);
              throw unexpectedNull2;
            }
            break;
          case 2:
            time = (Time) this.timeAdapter.fromJson(jsonReader);
            if (time == null) {
              JsonDataException unexpectedNull3 = Util.unexpectedNull("gapTime", "gapTime", jsonReader);
              throw unexpectedNull3;
            }
            break;
          case 3:
            time2 = (Time) this.timeAdapter.fromJson(jsonReader);
            if (time2 == null) {
              JsonDataException unexpectedNull4 = Util.unexpectedNull("timeout", "timeout", jsonReader);
              throw unexpectedNull4;
            }
            break;
          case 4:
            adOptions = (AdOptions) this.adOptionsAdapter.fromJson(jsonReader);
            if (adOptions == null) {
              JsonDataException unexpectedNull5 = Util.unexpectedNull("options_", "options", jsonReader);
              throw unexpectedNull5;
            }
            break;
        }
      }
      jsonReader.endObject();
      // The checks run in a fixed order, so only the first absent key is reported; for
      // {"zoneId":"z"} the error names adNetwork, not gapTime.
      if (name == null) {
        JsonDataException missingProperty = Util.missingProperty("adNetwork", "adNetwork", jsonReader);
        throw missingProperty;
      } else if (str == null) {
        JsonDataException missingProperty2 = Util.missingProperty("zoneId", "zoneId", jsonReader);
        throw missingProperty2;
      } else if (time == null) {
        JsonDataException missingProperty3 = Util.missingProperty("gapTime", "gapTime", jsonReader);
        throw missingProperty3;
      } else if (time2 == null) {
        JsonDataException missingProperty4 = Util.missingProperty("timeout", "timeout", jsonReader);
        throw missingProperty4;
      } else if (adOptions != null) {
        return new AdNetworkAdConfig.PreRoll(name, str, time, time2, adOptions);
      } else {
        JsonDataException missingProperty5 = Util.missingProperty("options_", "options", jsonReader);
        throw missingProperty5;
      }
    } catch (Throwable thrown) {
      // Every failure, including JsonDataException and a checked IOException from the reader,
      // passes through rethrow unchanged, which lets a checked exception leave a method with no
      // throws clause.
      throw rethrow(thrown);
    }
  }

  // Rethrows any throwable, checked or not, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
