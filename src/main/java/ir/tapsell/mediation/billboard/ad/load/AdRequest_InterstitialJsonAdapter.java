/*
 * Converts an AdRequest.Interstitial to and from a JSON object whose only required key is zoneId.
 * The constructor prepares a one-name lookup table and gets a String adapter from the given Moshi.
 * fromJson scans the object, skips unknown keys and builds the request, and toJson writes the
 * single key back. A missing zoneId, or a JSON null for it, makes reading fail with a
 * JsonDataException.
 */
package ir.tapsell.mediation.billboard.ad.load;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import support.NullPointerMessageThrower;

import ir.tapsell.mediation.billboard.internal.MoshiAdapters;
import ir.tapsell.mediation.billboard.internal.StringConcat;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings({
    "ClassName",
    "DuplicateTypeNames",
    "FieldCanBeLocal",
    "JavaDoc",
    "LocalVariableName",
    "SameParameterValue",
    "UnnecessaryLocalVariable"
})
public final class AdRequest_InterstitialJsonAdapter extends JsonAdapter<AdRequest.Interstitial> {
  @Override public String toString() {
    return StringConcat.build(44, "GeneratedJsonAdapter(AdRequest.Interstitial)",
        "StringBuilder(capacity).\u2026builderAction).toString()");
  }
  
  // Reused by every fromJson call. With one name, selectName returns 0 for zoneId and -1 for
  // anything else.
  public final JsonReader.Options options;
  
  public final JsonAdapter<String> zoneIdAdapter;
  
  public AdRequest_InterstitialJsonAdapter(@NotNull Moshi moshi) {
    JsonReader.Options _of = JsonReader.Options.of("zoneId");
    JsonReader.Options _options = _of;
    this.options = _options;
    JsonAdapter<String> _adapter = MoshiAdapters.adapter(moshi, String.class, "zoneId",
        "moshi.adapter(String::cl\u2026ptySet(),\n      \"zoneId\")");
    JsonAdapter<String> _jsonadapter = _adapter;
    this.zoneIdAdapter = _jsonadapter;
  }
  
  @Override
  public AdRequest.Interstitial fromJson(@NotNull JsonReader reader) throws IOException {
    reader.beginObject();
    String _zoneId = (String) null;
    // Any key order is accepted. If zoneId appears twice, the later value wins.
    while (reader.hasNext()) {
        switch (reader.selectName(this.options)) {
          // Unknown key: both the name and its full value are skipped so that parsing continues at
          // the next key.
          case -1: {
          reader.skipName();
          reader.skipValue();
        	break;
        }
          case 0: {
          _zoneId = (String)this.zoneIdAdapter.fromJson(reader);
        	// An explicit JSON null for zoneId fails immediately, which is a different error from
        	// the key being absent.
        	if (_zoneId == null) {
          JsonDataException _unexpectedNull = com.squareup.moshi.internal.Util.unexpectedNull("zoneId", "zoneId", reader);
            JsonDataException jsonDataException = _unexpectedNull;
            throw jsonDataException;
        }
        	break;
        }
        }
    }
    // The object is closed first, so the check below only concerns a zoneId that never appeared.
    reader.endObject();
    String _zoneId2 = _zoneId;
    String string = _zoneId2;
    // Example: {} or {"other":true} leaves this null, so a missing-property error for zoneId is
    // thrown.
    if (string == null) {
        JsonDataException _missingProperty = com.squareup.moshi.internal.Util.missingProperty("zoneId", "zoneId", reader);
        JsonDataException jsonDataException2 = _missingProperty;
        throw jsonDataException2;
    }
    String zoneId = string;
    // zoneId is non-null here because both null paths have already thrown.
    AdRequest.Interstitial _Interstitial2 = new AdRequest.Interstitial(zoneId);
    AdRequest.Interstitial _interstitial2 = _Interstitial2;
    return _interstitial2;
  }
  
  @Override
  public void toJson(@NotNull JsonWriter writer, @Nullable AdRequest.Interstitial value_) throws IOException {
    // A null value is handed to NullPointerMessageThrower.fail with a hint to use nullSafe(). The
    // return then skips all writing.
    if (value_ == null) {
    String _s = "value_ was null! Wrap in .nullSafe() to write nullable values.";
    NullPointerMessageThrower.fail(_s);
    return;
    }
    // Writes exactly one key, zoneId, using the adapter obtained in the constructor.
    writer.beginObject();
    writer.name("zoneId");
    this.zoneIdAdapter.toJson(writer, value_.zoneId);
    writer.endObject();
  }
}
