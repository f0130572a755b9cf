/*
 * Converts NativeShowInfo values to and from a JSON object with two required keys, requestId and
 * content, using Moshi. The constructor resolves a String adapter and a LegacyNativeBannerContent
 * adapter once from the given Moshi instance. fromJson and toJson then hand each key's value to
 * those adapters. Reading rejects explicit nulls and absent keys with JsonDataException, and
 * writing always emits both keys, requestId first.
 */
package ir.tapsell.mediation.adapter.legacy.unity;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import support.NullPointerMessageThrower;

import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.LegacyNativeBannerContent;

import java.io.IOException;

import kotlin.collections.SetsKt;

import org.jetbrains.annotations.NotNull;

public final class NativeShowInfoJsonAdapter extends JsonAdapter<NativeShowInfo> {
  /**
   * Key table for selectName; its order fixes the switch indices in fromJson, so requestId is 0
   * and content is 1.
   */
  @NotNull
  public final Options nameOptions;

  @NotNull
  public final JsonAdapter<String> requestIdAdapter;

  @NotNull
  public final JsonAdapter<LegacyNativeBannerContent> contentAdapter;

  public NativeShowInfoJsonAdapter(@NotNull Moshi moshi) {
    super();
    Options options = Options.of("requestId", "content");
    this.nameOptions = options;
    JsonAdapter<String> requestIdAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "requestId");
    this.requestIdAdapter = requestIdAdapter;
    JsonAdapter<LegacyNativeBannerContent> contentAdapter = moshi.adapter(LegacyNativeBannerContent.class, SetsKt.emptySet(), "content");
    this.contentAdapter = contentAdapter;
  }

  @NotNull
  @Override
  public final String toString() {
    return "GeneratedJsonAdapter(NativeShowInfo)";
  }

  @Override
  public final NativeShowInfo fromJson(@NotNull JsonReader jsonReader) throws IOException {
    jsonReader.beginObject();
    String requestId = null;
    LegacyNativeBannerContent content = null;
    // Keys may arrive in any order, and a repeated key overwrites the earlier value, so
    // {"requestId":"a","requestId":"b"} ends with "b".
    while (jsonReader.hasNext()) {
      switch (jsonReader.selectName(this.nameOptions)) {
        // An unmatched name is left unconsumed by selectName, so the name and then its value are
        // skipped to move the reader onto the next entry.
        case -1: 
          jsonReader.skipName();
          jsonReader.skipValue();
          break;
        case 0: 
          requestId = this.requestIdAdapter.fromJson(jsonReader);
          // An explicit JSON null fails here, at that key, instead of being treated as if the key
          // were absent.
          if (requestId == null) {
            JsonDataException jsonDataException = Util.unexpectedNull("requestId", "requestId", jsonReader);
            throw jsonDataException;
          }
          break;
        case 1: 
          content = this.contentAdapter.fromJson(jsonReader);
          if (content == null) {
            JsonDataException jsonDataException = Util.unexpectedNull("content", "content", jsonReader);
            throw jsonDataException;
          }
          break;
        default: 
      }
    }
    jsonReader.endObject();
    // Absence can only be known once the whole object is consumed; requestId is checked first, so
    // an empty object {} reports requestId as missing.
    if (requestId == null) {
      JsonDataException jsonDataException = Util.missingProperty("requestId", "requestId", jsonReader);
      throw jsonDataException;
    } else if (content == null) {
      JsonDataException jsonDataException = Util.missingProperty("content", "content", jsonReader);
      throw jsonDataException;
    } else {
      return new NativeShowInfo(requestId, content);
    }
  }

  @Override
  public final void toJson(@NotNull JsonWriter jsonWriter, NativeShowInfo nativeShowInfo) throws IOException {
    // A null value is passed to NullPointerMessageThrower and nothing is written; as the message
    // says, nullable values are expected to go through a nullSafe() wrapper.
    if (nativeShowInfo == null) {
      NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
      return;
    }
    jsonWriter.beginObject();
    jsonWriter.name("requestId");
    this.requestIdAdapter.toJson(jsonWriter, nativeShowInfo.requestId);
    jsonWriter.name("content");
    this.contentAdapter.toJson(jsonWriter, nativeShowInfo.content);
    jsonWriter.endObject();
  }
}
