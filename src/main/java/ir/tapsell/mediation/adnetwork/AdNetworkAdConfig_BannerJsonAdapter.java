/*
 * Reads and writes AdNetworkAdConfig.Banner as a JSON object with the required keys adNetwork,
 * zoneId, gapTime, timeout and options. Each value is handled by a sub-adapter that the
 * constructor resolves once from Moshi through MoshiAdapters, and gapTime and timeout share one
 * Time adapter. fromJson collects values keyed by position in nameOptions and ignores unknown
 * names. It throws JsonDataException for an explicit null at once, and for an absent key after the
 * object ends. toJson emits all five keys in a fixed order.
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

public final class AdNetworkAdConfig_BannerJsonAdapter extends JsonAdapter<AdNetworkAdConfig.Banner> {
  /**
   * Index positions here drive the switch in fromJson; reordering these names without the cases
   * would send values to the wrong variable.
   */
  @NotNull
  public final Options nameOptions;

  @NotNull
  public final JsonAdapter<AdNetwork.Name> adNetworkAdapter;

  @NotNull
  public final JsonAdapter<String> zoneIdAdapter;

  /**
   * One Time adapter is used for both gapTime and timeout, even though it is requested with the
   * gapTime name.
   */
  @NotNull
  public final JsonAdapter<Time> timeAdapter;

  @NotNull
  public final JsonAdapter<AdOptions> optionsAdapter;

  public AdNetworkAdConfig_BannerJsonAdapter(@NotNull Moshi moshi) {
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
    // 46 matches the length of the label string, "GeneratedJsonAdapter(AdNetworkAdConfig.Banner)".
    return StringBuilders.build(46, "GeneratedJsonAdapter(AdNetworkAdConfig.Banner)", "StringBuilder(capacity).…builderAction).toString()");
  }

  @Override
  public final AdNetworkAdConfig.Banner fromJson(@NotNull JsonReader jsonReader) throws IOException {
    jsonReader.beginObject();
    AdNetwork.Name adNetwork = null;
    String zoneId = null;
    Time gapTime = null;
    Time timeout = null;
    AdOptions options = null;
    // The loop reads until the object's closing brace; keys may repeat, and the last occurrence
    // wins.
    while (jsonReader.hasNext()) {
      switch (jsonReader.selectName(this.nameOptions)) {
        // For an unknown key the name is still pending after selectName, so it is skipped before
        // its value is skipped.
        case -1: 
          jsonReader.skipName();
          jsonReader.skipValue();
          break;
        case 0: 
          adNetwork = this.adNetworkAdapter.fromJson(jsonReader);
          // An explicit null for a required key is rejected here, before the rest of the object is
          // read.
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
          if (options == null) {
            JsonDataException jsonDataException = Util.unexpectedNull("options_", "options", jsonReader);
            throw jsonDataException;
          }
          break;
        default: 
      }
    }
    // After endObject the reader has consumed the full object, so missing keys are reported only
    // now, in declaration order; {"zoneId":"z"} fails on adNetwork first.
    jsonReader.endObject();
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
      // The exception names the property options_, while the JSON key is options.
      JsonDataException jsonDataException = Util.missingProperty("options_", "options", jsonReader);
      throw jsonDataException;
    } else {
      return new AdNetworkAdConfig.Banner(adNetwork, zoneId, gapTime, timeout, options);
    }
  }

  @Override
  public final void toJson(@NotNull JsonWriter jsonWriter, AdNetworkAdConfig.Banner banner) throws IOException {
    // A null Banner is handed to NullPointerMessageThrower and the method returns without writing
    // anything.
    if (banner == null) {
      NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
      return;
    }
    jsonWriter.beginObject();
    jsonWriter.name("adNetwork");
    this.adNetworkAdapter.toJson(jsonWriter, banner.adNetwork);
    jsonWriter.name("zoneId");
    this.zoneIdAdapter.toJson(jsonWriter, banner.zoneId);
    jsonWriter.name("gapTime");
    this.timeAdapter.toJson(jsonWriter, banner.gapTime);
    jsonWriter.name("timeout");
    this.timeAdapter.toJson(jsonWriter, banner.timeout);
    jsonWriter.name("options");
    // options is taken through getOptions(); the other values come straight from fields.
    this.optionsAdapter.toJson(jsonWriter, banner.getOptions());
    jsonWriter.endObject();
  }
}
