/*
 * Converts an AdRequest.Rewarded to and from a JSON object with the single required key zoneId.
 * The constructor prepares the name table and gets a String adapter from the given Moshi. fromJson
 * scans all keys, skips the ones it does not know and then builds the request, and toJson writes
 * zoneId. A missing or null zoneId makes reading fail with a JsonDataException.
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
public final class AdRequest_RewardedJsonAdapter extends JsonAdapter<AdRequest.Rewarded> {
  @Override public String toString() {
    return StringConcat.build(40, "GeneratedJsonAdapter(AdRequest.Rewarded)",
        "StringBuilder(capacity).\u2026builderAction).toString()");
  }
  
  // Built once and reused by every read. Index 0 means zoneId, and -1 means the key was not
  // recognised.
  public final JsonReader.Options options;
  
  public final JsonAdapter<String> zoneIdAdapter;
  
  public AdRequest_RewardedJsonAdapter(@NotNull Moshi moshi) {
    JsonReader.Options _of = JsonReader.Options.of("zoneId");
    JsonReader.Options _options = _of;
    this.options = _options;
    JsonAdapter<String> _adapter = MoshiAdapters.adapter(moshi, String.class, "zoneId",
        "moshi.adapter(String::cl\u2026ptySet(),\n      \"zoneId\")");
    JsonAdapter<String> _jsonadapter = _adapter;
    this.zoneIdAdapter = _jsonadapter;
  }
  
  @Override
  public AdRequest.Rewarded fromJson(@NotNull JsonReader reader) throws IOException {
    reader.beginObject();
    String _zoneId = (String) null;
    // Keys may come in any order. A second zoneId key replaces the value read first.
    while (reader.hasNext()) {
        switch (reader.selectName(this.options)) {
          // Unrecognised key: its name and full value, nested content included, are skipped so the
          // loop reaches the next key.
          case -1: {
          reader.skipName();
          reader.skipValue();
        	break;
        }
          case 0: {
          _zoneId = (String)this.zoneIdAdapter.fromJson(reader);
        	// An explicit null is rejected on the spot, with the field name and reader path,
        	// distinct from a missing key.
        	if (_zoneId == null) {
          JsonDataException _unexpectedNull = com.squareup.moshi.internal.Util.unexpectedNull("zoneId", "zoneId", reader);
            JsonDataException jsonDataException = _unexpectedNull;
            throw jsonDataException;
        }
        	break;
        }
        }
    }
    // The object is closed before checking, so the following check only covers a key that was
    // never seen.
    reader.endObject();
    String _zoneId2 = _zoneId;
    String string = _zoneId2;
    // Example: {"reward":5} skips reward and leaves zoneId null, which raises a missing-property
    // error for zoneId.
    if (string == null) {
        JsonDataException _missingProperty = com.squareup.moshi.internal.Util.missingProperty("zoneId", "zoneId", reader);
        JsonDataException jsonDataException2 = _missingProperty;
        throw jsonDataException2;
    }
    String zoneId = string;
    // zoneId is non-null here because both null cases have already thrown.
    AdRequest.Rewarded _Rewarded2 = new AdRequest.Rewarded(zoneId);
    AdRequest.Rewarded _rewarded2 = _Rewarded2;
    return _rewarded2;
  }
  
  @Override
  public void toJson(@NotNull JsonWriter writer, @Nullable AdRequest.Rewarded value_) throws IOException {
    // A null Rewarded is sent to NullPointerMessageThrower.fail with a nullSafe() hint, and the
    // return skips all output.
    if (value_ == null) {
    String _s = "value_ was null! Wrap in .nullSafe() to write nullable values.";
    NullPointerMessageThrower.fail(_s);
    return;
    }
    // Writes one key, zoneId, through the adapter set up in the constructor.
    writer.beginObject();
    writer.name("zoneId");
    this.zoneIdAdapter.toJson(writer, value_.zoneId);
    writer.endObject();
  }
}
