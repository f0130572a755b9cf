/*
 * Converts AdNetworkAdConfig.AppOpen to and from a JSON object with five required keys: adNetwork,
 * zoneId, gapTime, timeout and options. The constructor obtains one sub-adapter per value type
 * through MoshiAdapters, and a single Time adapter serves both gapTime and timeout. fromJson
 * gathers the five values in any order and skips unknown keys. It builds the AppOpen only when
 * every value is present, raising JsonDataException for an explicit null or a missing key. toJson
 * writes the same five keys in a fixed order.
 */
package ir.tapsell.mediation.adnetwork;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import support.NullPointerMessageThrower;

import ir.tapsell.mediation.core.utils.common.Time;
import ir.tapsell.mediation.internal.MoshiAdapters;
import ir.tapsell.mediation.internal.StringBuilders;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public final class AdNetworkAdConfig_AppOpenJsonAdapter extends JsonAdapter<AdNetworkAdConfig.AppOpen> {
  /**
   * The order of these names must match the case indices in fromJson: adNetwork 0, zoneId 1,
   * gapTime 2, timeout 3, options 4.
   */
  @NotNull
  public final Options nameOptions;

  @NotNull
  public final JsonAdapter<AdNetwork.Name> adNetworkAdapter;

  @NotNull
  public final JsonAdapter<String> zoneIdAdapter;

  /**
   * Shared by gapTime and timeout; it is looked up under the gapTime name but also reads and
   * writes timeout.
   */
  @NotNull
  public final JsonAdapter<Time> timeAdapter;

  @NotNull
  public final JsonAdapter<AdOptions> optionsAdapter;

  public AdNetworkAdConfig_AppOpenJsonAdapter(@NotNull Moshi moshi) {
    super();
    Options options = Options.of("adNetwork", "zoneId", "gapTime", "timeout", "options");
    this.nameOptions = options;
    this.adNetworkAdapter = MoshiAdapters.adapter(moshi, AdNetwork.Name.class, "adNetwork", "moshi.adapter(AdNetwork.… emptySet(), \"adNetwork\")");
    this.zoneIdAdapter = MoshiAdapters.adapter(moshi, String.class, "zoneId", "moshi.adapter(String::cl…ptySet(),\n      \"zoneId\")");
    this.timeAdapter = MoshiAdapters.adapter(moshi, Time.class, "gapTime", "moshi.adapter(Time::clas…tySet(),\n      \"gapTime\")");
    this.optionsAdapter = MoshiAdapters.adapter(moshi, AdOptions.class, "options", "moshi.adapter(AdOptions:…   emptySet(), \"options\")");
  }

  @NotNull
  @Override
  public final String toString() {
    // The 47 passed here equals the character count of the label string that follows it.
    return StringBuilders.build(47, "GeneratedJsonAdapter(AdNetworkAdConfig.AppOpen)", "StringBuilder(capacity).…builderAction).toString()");
  }

  @Override
  public final AdNetworkAdConfig.AppOpen fromJson(@NotNull JsonReader jsonReader) throws IOException {
    jsonReader.beginObject();
    AdNetwork.Name adNetwork = null;
    String zoneId = null;
    Time gapTime = null;
    Time timeout = null;
    AdOptions options = null;
    // hasNext turns false at the closing brace; a key seen twice keeps its last value.
    while (jsonReader.hasNext()) {
      switch (jsonReader.selectName(this.nameOptions)) {
        // selectName leaves an unmatched name in place, so skipName and then skipValue are both
        // needed to reach the next key.
        case -1: 
          jsonReader.skipName();
          jsonReader.skipValue();
          break;
        case 0: 
          adNetwork = this.adNetworkAdapter.fromJson(jsonReader);
          if (adNetwork == null) {
            JsonDataException jsonDataException = Util.unexpectedNull("adNetwork", "adNetwork", jsonReader);
            throw jsonDataException;
          }
          break;
        case 1: 
          zoneId = this.zoneIdAdapter.fromJson(jsonReader);
          if (zoneId == null) {
            JsonDataException jsonDataException = Util.unexpectedNull("zoneId", "zoneId", jsonReader);
            throw jsonDataException;
          }
          break;
        case 2: 
          Time gapTimeValue = this.timeAdapter.fromJson(jsonReader);
          if (gapTimeValue == null) {
            JsonDataException jsonDataException = Util.unexpectedNull("gapTime", "gapTime", jsonReader);
            throw jsonDataException;
          }

          gapTime = gapTimeValue;
          break;
        case 3: 
          timeout = this.timeAdapter.fromJson(jsonReader);
          if (timeout == null) {
            JsonDataException jsonDataException = Util.unexpectedNull("timeout", "timeout", jsonReader);
            throw jsonDataException;
          }
          break;
        case 4: 
          options = this.optionsAdapter.fromJson(jsonReader);
          // A JSON null for options fails at once; the exception names the property options_ and
          // the JSON key options.
          if (options == null) {
            JsonDataException jsonDataException = Util.unexpectedNull("options_", "options", jsonReader);
            throw jsonDataException;
          }
          break;
        default: 
      }
    }
    jsonReader.endObject();
    // The checks run in declaration order and stop at the first gap, so an object holding only
    // adNetwork and timeout reports zoneId as missing, not gapTime.
    if (adNetwork == null) {
      JsonDataException jsonDataException = Util.missingProperty("adNetwork", "adNetwork", jsonReader);
      throw jsonDataException;
    } else if (zoneId == null) {
      JsonDataException jsonDataException = Util.missingProperty("zoneId", "zoneId", jsonReader);
      throw jsonDataException;
    } else if (gapTime == null) {
      JsonDataException jsonDataException = Util.missingProperty("gapTime", "gapTime", jsonReader);
      throw jsonDataException;
    } else if (timeout == null) {
      JsonDataException jsonDataException = Util.missingProperty("timeout", "timeout", jsonReader);
      throw jsonDataException;
    } else if (options == null) {
      JsonDataException jsonDataException = Util.missingProperty("options_", "options", jsonReader);
      throw jsonDataException;
    } else {
      return new AdNetworkAdConfig.AppOpen(adNetwork, zoneId, gapTime, timeout, options);
    }
  }

  @Override
  public final void toJson(@NotNull JsonWriter jsonWriter, AdNetworkAdConfig.AppOpen appOpen) throws IOException {
    // Null is reported through NullPointerMessageThrower and nothing is written; nullable values
    // are expected to go through a nullSafe() wrapper.
    if (appOpen == null) {
      NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
      return;
    }
    jsonWriter.beginObject();
    jsonWriter.name("adNetwork");
    // Keys are written in the same order as nameOptions, although fromJson itself accepts any
    // order.
    this.adNetworkAdapter.toJson(jsonWriter, appOpen.adNetwork);
    jsonWriter.name("zoneId");
    this.zoneIdAdapter.toJson(jsonWriter, appOpen.zoneId);
    jsonWriter.name("gapTime");
    this.timeAdapter.toJson(jsonWriter, appOpen.gapTime);
    jsonWriter.name("timeout");
    this.timeAdapter.toJson(jsonWriter, appOpen.timeout);
    jsonWriter.name("options");
    // The other four values are read straight from fields, but options is read through
    // getOptions().
    this.optionsAdapter.toJson(jsonWriter, appOpen.getOptions());
    jsonWriter.endObject();
  }
}
