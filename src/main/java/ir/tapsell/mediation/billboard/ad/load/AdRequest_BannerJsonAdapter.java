/*
 * Converts an AdRequest.Banner to and from a JSON object with two required keys, zoneId and
 * bannerSize. The constructor builds the key lookup table and gets a String adapter and a
 * BannerSize adapter from the given Moshi. fromJson and toJson then hand each field's value to
 * those adapters. Reading accepts keys in any order and ignores unknown keys, but fails on a null
 * value or a missing key for either field.
 */
package ir.tapsell.mediation.billboard.ad.load;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import support.NullPointerMessageThrower;

import ir.tapsell.mediation.ad.request.BannerSize;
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
public final class AdRequest_BannerJsonAdapter extends JsonAdapter<AdRequest.Banner> {
  @Override public String toString() {
    return StringConcat.build(38, "GeneratedJsonAdapter(AdRequest.Banner)",
        "StringBuilder(capacity).\u2026builderAction).toString()");
  }
  
  // Built once in the constructor and reused by every fromJson call on this adapter.
  public final JsonReader.Options options;
  
  public final JsonAdapter<String> zoneIdAdapter;
  
  public final JsonAdapter<BannerSize> bannerSizeAdapter;
  
  public AdRequest_BannerJsonAdapter(@NotNull Moshi moshi) {
    // selectName returns a key's position in this list, so index 0 is zoneId and index 1 is
    // bannerSize. Renaming or reordering these names must be matched by the case labels in
    // fromJson.
    JsonReader.Options _of = JsonReader.Options.of("zoneId", "bannerSize");
    JsonReader.Options _options = _of;
    this.options = _options;
    JsonAdapter<String> _adapter = MoshiAdapters.adapter(moshi, String.class, "zoneId",
        "moshi.adapter(String::cl\u2026ptySet(),\n      \"zoneId\")");
    JsonAdapter<String> _jsonadapter = _adapter;
    this.zoneIdAdapter = _jsonadapter;
    JsonAdapter<BannerSize> _adapter2 = MoshiAdapters.adapter(moshi, BannerSize.class, "bannerSize",
        "moshi.adapter(BannerSize\u2026emptySet(), \"bannerSize\")");
    JsonAdapter<BannerSize> _jsonadapter2 = _adapter2;
    this.bannerSizeAdapter = _jsonadapter2;
  }
  
  @Override
  public AdRequest.Banner fromJson(@NotNull JsonReader reader) throws IOException {
    reader.beginObject();
    String _zoneId = (String) null;
    BannerSize _bannerSize = (BannerSize) null;
    // Keys may arrive in any order. Each field keeps the last value read, so a repeated zoneId key
    // overwrites the earlier one.
    while (reader.hasNext()) {
        switch (reader.selectName(this.options)) {
          // No name matched: the key and its whole value, including any nested object or array,
          // are skipped so the reader moves on to the next key.
          case -1: {
          reader.skipName();
          reader.skipValue();
        	break;
        }
          case 0: {
          _zoneId = (String)this.zoneIdAdapter.fromJson(reader);
        	// A JSON null is rejected here with an error naming the field and the reader path, so
        	// it is reported differently from an absent key.
        	if (_zoneId == null) {
          JsonDataException _unexpectedNull = com.squareup.moshi.internal.Util.unexpectedNull("zoneId", "zoneId", reader);
            JsonDataException jsonDataException = _unexpectedNull;
            throw jsonDataException;
        }
        	break;
        }
          case 1: {
          _bannerSize = (BannerSize)this.bannerSizeAdapter.fromJson(reader);
        	if (_bannerSize == null) {
          JsonDataException _unexpectedNull2 = com.squareup.moshi.internal.Util.unexpectedNull("bannerSize", "bannerSize", reader);
            JsonDataException jsonDataException2 = _unexpectedNull2;
            throw jsonDataException2;
        }
        	break;
        }
        }
    }
    // The object is closed before the required-field checks, so these checks only catch keys that
    // never appeared in it.
    reader.endObject();
    String _zoneId2 = _zoneId;
    String string = _zoneId2;
    // Example: input {"extra":1} skips extra and leaves both fields null. zoneId is checked first,
    // so the error names zoneId, not bannerSize.
    if (string == null) {
        JsonDataException _missingProperty = com.squareup.moshi.internal.Util.missingProperty("zoneId", "zoneId", reader);
        JsonDataException jsonDataException3 = _missingProperty;
        throw jsonDataException3;
    }
    BannerSize _bannerSize2 = _bannerSize;
    BannerSize bannerSize2 = _bannerSize2;
    if (bannerSize2 == null) {
        JsonDataException _missingProperty2 = com.squareup.moshi.internal.Util.missingProperty("bannerSize", "bannerSize", reader);
        JsonDataException jsonDataException4 = _missingProperty2;
        throw jsonDataException4;
    }
    String zoneId = string;
    BannerSize bannerSize = bannerSize2;
    // Both arguments are non-null here because every null path above has already thrown.
    AdRequest.Banner _Banner2 = new AdRequest.Banner(zoneId, bannerSize);
    AdRequest.Banner _banner2 = _Banner2;
    return _banner2;
  }
  
  @Override
  public void toJson(@NotNull JsonWriter writer, @Nullable AdRequest.Banner value_) throws IOException {
    // A null Banner is passed to NullPointerMessageThrower.fail with a hint to use nullSafe(). The
    // return means nothing is written in that case.
    if (value_ == null) {
    String _s = "value_ was null! Wrap in .nullSafe() to write nullable values.";
    NullPointerMessageThrower.fail(_s);
    return;
    }
    // Keys are always written in the same order, zoneId then bannerSize, and each value goes to
    // the adapter set up in the constructor.
    writer.beginObject();
    writer.name("zoneId");
    this.zoneIdAdapter.toJson(writer, value_.zoneId);
    writer.name("bannerSize");
    this.bannerSizeAdapter.toJson(writer, value_.bannerSize);
    writer.endObject();
  }
}
