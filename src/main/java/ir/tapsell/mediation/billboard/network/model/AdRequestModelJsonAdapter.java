/*
 * Converts an AdRequestModel to and from a JSON object with the keys request, appId and
 * deviceInfo. Each value goes through its own delegate adapter, built once in the constructor.
 * Writing emits the three keys in a fixed order. Reading accepts them in any order, skips unknown
 * keys, and builds the model only after confirming that all three were present and non-null.
 */
package ir.tapsell.mediation.billboard.network.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import support.NullPointerMessageThrower;

import ir.tapsell.mediation.billboard.ad.load.AdRequest;
import ir.tapsell.mediation.billboard.internal.MoshiAdapters;
import ir.tapsell.mediation.billboard.internal.StringConcat;
import ir.tapsell.mediation.core.network.model.DeviceInfoModel;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdRequestModelJsonAdapter extends JsonAdapter<AdRequestModel> {

  /**
   * selectName returns the index of the matched name in this array, so this order fixes the case
   * numbers in fromJson; reorder both together.
   */
  public final JsonReader.Options options = JsonReader.Options.of(new String[]{
    "request", "appId", "deviceInfo"
  });

  public final JsonAdapter deviceInfoAdapter;
  public final JsonAdapter appIdAdapter;
  public final JsonAdapter requestAdapter;

  public AdRequestModelJsonAdapter(@NotNull Moshi moshi) {
    this.requestAdapter = MoshiAdapters.adapter(moshi, AdRequest.class, "request",
      "moshi.adapter(AdRequest:\u2026   emptySet(), \"request\")");
    this.appIdAdapter = MoshiAdapters.adapter(moshi, String.class, "appId",
      "moshi.adapter(String::cl\u2026mptySet(),\n      \"appId\")");
    this.deviceInfoAdapter = MoshiAdapters.adapter(moshi, DeviceInfoModel.class, "deviceInfo",
      "moshi.adapter(DeviceInfo\u2026emptySet(), \"deviceInfo\")");
  }

  public void toJson(@NotNull JsonWriter writer, @Nullable AdRequestModel value) throws IOException {
    // Null models are rejected through NullPointerMessageThrower; callers that must write null
    // wrap this adapter with nullSafe(), as the message says.
    if (value == null) {
      NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
      return;
    }

    writer.beginObject();
    writer.name("request");
    requestAdapter.toJson(writer, value.request);
    writer.name("appId");
    appIdAdapter.toJson(writer, value.appId);
    writer.name("deviceInfo");
    deviceInfoAdapter.toJson(writer, value.deviceInfo);
    writer.endObject();
  }

  public AdRequestModel fromJson(@NotNull JsonReader reader) throws IOException {
    reader.beginObject();
    AdRequest request = null;
    String appId = null;
    DeviceInfoModel deviceInfo = null;
    // A repeated key overwrites the earlier value, so {"appId":"a","appId":"b"} yields "b".
    while (reader.hasNext()) {
      switch (reader.selectName(options)) {
        // For an unknown name, both the name and its value are skipped so the reader stays on the
        // next key.
        case -1:
          reader.skipName();
          reader.skipValue();
          break;
        case 0:
          request = (AdRequest)requestAdapter.fromJson(reader);
          // An explicit JSON null fails here as unexpectedNull, unlike an absent key, which fails
          // after the loop as missingProperty.
          if (request == null) {
            throw Util.unexpectedNull("request", "request", reader);
          }
          break;
        case 1:
          appId = (String)appIdAdapter.fromJson(reader);
          if (appId == null) {
            throw Util.unexpectedNull("appId", "appId", reader);
          }
          break;
        case 2:
          deviceInfo = (DeviceInfoModel)deviceInfoAdapter.fromJson(reader);
          if (deviceInfo == null) {
            throw Util.unexpectedNull("deviceInfo", "deviceInfo", reader);
          }
          break;
      }
    }
    reader.endObject();
    if (request == null) {
      throw Util.missingProperty("request", "request", reader);
    }
    if (appId == null) {
      throw Util.missingProperty("appId", "appId", reader);
    }
    if (deviceInfo == null) {
      throw Util.missingProperty("deviceInfo", "deviceInfo", reader);
    }
    return new AdRequestModel(request, appId, deviceInfo);
  }

  public String toString() {
    return StringConcat.build(36, "GeneratedJsonAdapter(AdRequestModel)",
      "StringBuilder(capacity).\u2026builderAction).toString()");
  }
}
