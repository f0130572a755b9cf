/*
 * Converts an AdRequest.PreRoll to and from a JSON object whose one required key is zoneId. The
 * constructor builds the name table and gets a String adapter from the given Moshi. fromJson reads
 * the object, drops unknown keys and builds the request, and toJson emits zoneId. Reading throws a
 * JsonDataException if zoneId is missing or given as null.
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
public final class AdRequest_PreRollJsonAdapter extends JsonAdapter<AdRequest.PreRoll> {
  @Override public String toString() {
    return StringConcat.build(39, "GeneratedJsonAdapter(AdRequest.PreRoll)",
        "StringBuilder(capacity).\u2026builderAction).toString()");
  }
  
  // One shared table for all reads: selectName gives 0 for zoneId and -1 for any other key.
  public final JsonReader.Options options;
  
  public final JsonAdapter<String> zoneIdAdapter;
  
  public AdRequest_PreRollJsonAdapter(@NotNull Moshi moshi) {
    JsonReader.Options _of = JsonReader.Options.of("zoneId");
    JsonReader.Options _options = _of;
    this.options = _options;
    JsonAdapter<String> _adapter = MoshiAdapters.adapter(moshi, String.class, "zoneId",
        "moshi.adapter(String::cl\u2026ptySet(),\n      \"zoneId\")");
    JsonAdapter<String> _jsonadapter = _adapter;
    this.zoneIdAdapter = _jsonadapter;
  }
  
  @Override
  public AdRequest.PreRoll fromJson(@NotNull JsonReader reader) throws IOException {
    reader.beginObject();
    String _zoneId = (String) null;
    // Key order does not matter. If zoneId is repeated, only its last value is kept.
    while (reader.hasNext()) {
        switch (reader.selectName(this.options)) {
          // Unmatched key: the name and the complete value under it are skipped so that reading
          // resumes at the next key.
          case -1: {
          reader.skipName();
          reader.skipValue();
        	break;
        }
          case 0: {
          _zoneId = (String)this.zoneIdAdapter.fromJson(reader);
        	// A JSON null for zoneId is reported right away, separately from the case where the
        	// key is missing.
        	if (_zoneId == null) {
          JsonDataException _unexpectedNull = com.squareup.moshi.internal.Util.unexpectedNull("zoneId", "zoneId", reader);
            JsonDataException jsonDataException = _unexpectedNull;
            throw jsonDataException;
        }
        	break;
        }
        }
    }
    // The object is finished before validation, so the next check only flags a zoneId that was
    // never present.
    reader.endObject();
    String _zoneId2 = _zoneId;
    String string = _zoneId2;
    // Example: an empty object {} leaves this null, and a missing-property error naming zoneId is
    // thrown.
    if (string == null) {
        JsonDataException _missingProperty = com.squareup.moshi.internal.Util.missingProperty("zoneId", "zoneId", reader);
        JsonDataException jsonDataException2 = _missingProperty;
        throw jsonDataException2;
    }
    String zoneId = string;
    // By this point zoneId is guaranteed non-null because each null path has thrown.
    AdRequest.PreRoll _PreRoll2 = new AdRequest.PreRoll(zoneId);
    AdRequest.PreRoll _preRoll2 = _PreRoll2;
    return _preRoll2;
  }
  
  @Override
  public void toJson(@NotNull JsonWriter writer, @Nullable AdRequest.PreRoll value_) throws IOException {
    // A null PreRoll is passed to NullPointerMessageThrower.fail with a nullSafe() hint, and the
    // return means nothing is written.
    if (value_ == null) {
    String _s = "value_ was null! Wrap in .nullSafe() to write nullable values.";
    NullPointerMessageThrower.fail(_s);
    return;
    }
    // Emits a one-key object, with zoneId encoded through the String adapter.
    writer.beginObject();
    writer.name("zoneId");
    this.zoneIdAdapter.toJson(writer, value_.zoneId);
    writer.endObject();
  }
}
