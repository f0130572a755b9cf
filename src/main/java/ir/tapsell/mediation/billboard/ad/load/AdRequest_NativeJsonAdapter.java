/*
 * Converts an AdRequest.Native to and from a JSON object holding one required key, zoneId. The
 * constructor builds the name table and gets a String adapter from the given Moshi. fromJson walks
 * the object, ignoring unrecognised keys, and checks zoneId before building the request. toJson
 * writes zoneId back. Reading fails with a JsonDataException when zoneId is absent or null.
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
public final class AdRequest_NativeJsonAdapter extends JsonAdapter<AdRequest.Native> {
  @Override public String toString() {
    return StringConcat.build(38, "GeneratedJsonAdapter(AdRequest.Native)",
        "StringBuilder(capacity).\u2026builderAction).toString()");
  }
  
  // Created once and shared by all reads. Position 0 is zoneId, and selectName returns -1 for any
  // other name.
  public final JsonReader.Options options;
  
  public final JsonAdapter<String> zoneIdAdapter;
  
  public AdRequest_NativeJsonAdapter(@NotNull Moshi moshi) {
    JsonReader.Options _of = JsonReader.Options.of("zoneId");
    JsonReader.Options _options = _of;
    this.options = _options;
    JsonAdapter<String> _adapter = MoshiAdapters.adapter(moshi, String.class, "zoneId",
        "moshi.adapter(String::cl\u2026ptySet(),\n      \"zoneId\")");
    JsonAdapter<String> _jsonadapter = _adapter;
    this.zoneIdAdapter = _jsonadapter;
  }
  
  @Override
  public AdRequest.Native fromJson(@NotNull JsonReader reader) throws IOException {
    reader.beginObject();
    String _zoneId = (String) null;
    // Keys are matched in whatever order they arrive. A repeated zoneId overwrites the value read
    // before it.
    while (reader.hasNext()) {
        switch (reader.selectName(this.options)) {
          // Unrecognised name: the key and its entire value, nested structures included, are
          // skipped to reach the next key.
          case -1: {
          reader.skipName();
          reader.skipValue();
        	break;
        }
          case 0: {
          _zoneId = (String)this.zoneIdAdapter.fromJson(reader);
        	// Null is refused here, with the field name and reader path, instead of being left for
        	// the missing-key check.
        	if (_zoneId == null) {
          JsonDataException _unexpectedNull = com.squareup.moshi.internal.Util.unexpectedNull("zoneId", "zoneId", reader);
            JsonDataException jsonDataException = _unexpectedNull;
            throw jsonDataException;
        }
        	break;
        }
        }
    }
    // Closing the object before validating means the check below only sees keys that never
    // appeared.
    reader.endObject();
    String _zoneId2 = _zoneId;
    String string = _zoneId2;
    // Example: {"x":"y"} skips x and ends with zoneId still null, so a missing-property error is
    // thrown.
    if (string == null) {
        JsonDataException _missingProperty = com.squareup.moshi.internal.Util.missingProperty("zoneId", "zoneId", reader);
        JsonDataException jsonDataException2 = _missingProperty;
        throw jsonDataException2;
    }
    String zoneId = string;
    // Safe to construct because zoneId cannot be null past the two throws above.
    AdRequest.Native _Native2 = new AdRequest.Native(zoneId);
    AdRequest.Native _native2 = _Native2;
    return _native2;
  }
  
  @Override
  public void toJson(@NotNull JsonWriter writer, @Nullable AdRequest.Native value_) throws IOException {
    // A null Native goes to NullPointerMessageThrower.fail with a nullSafe() hint, and the return
    // stops any output.
    if (value_ == null) {
    String _s = "value_ was null! Wrap in .nullSafe() to write nullable values.";
    NullPointerMessageThrower.fail(_s);
    return;
    }
    // Produces an object with the single key zoneId, encoded by the String adapter.
    writer.beginObject();
    writer.name("zoneId");
    this.zoneIdAdapter.toJson(writer, value_.zoneId);
    writer.endObject();
  }
}
