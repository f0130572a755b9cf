/*
 * Converts between BillboardNativeAdDestroyInfo values and JSON objects holding two string fields,
 * "mediationAdId" and "adId", for Moshi. The constructor builds the key options and a single
 * String adapter, and both directions reuse them. fromJson walks the object's keys, matches each
 * against the options by index, and rejects an explicit null value or a missing key with a
 * JsonDataException. toJson writes both fields in a fixed order and rejects a null value.
 */
package ir.tapsell.mediation.adapter.billboard.unity;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import support.NullPointerMessageThrower;

import java.io.IOException;

import kotlin.collections.SetsKt;

import org.jetbrains.annotations.NotNull;

public final class BillboardNativeAdDestroyInfoJsonAdapter
  extends JsonAdapter
{
  public final JsonAdapter<String> stringAdapter;
  /**
   * The order of names here fixes the selectName results: 0 means "mediationAdId" and 1 means
   * "adId", matching the switch cases in fromJson.
   */
  public final JsonReader.Options options;
  
  public BillboardNativeAdDestroyInfoJsonAdapter(@NotNull Moshi moshi)
  {
    JsonReader.Options options = JsonReader.Options.of(new String[] { "mediationAdId", "adId" });
    this.options = options;
    // Both fields are Strings, so this one adapter serves both; the empty set means no qualifier
    // annotations.
    JsonAdapter<String> adapter = moshi.adapter(String.class, SetsKt.emptySet(), "mediationAdId");
    stringAdapter = adapter;
  }
  
  @Override
  public Object fromJson(@NotNull JsonReader reader) throws IOException
  {
    reader.beginObject();
    String mediationAdId = null;
    String adId = null;
    String string;
    while (reader.hasNext()) {
      // Returns the index of the key in options, or -1 for any key not listed there.
      int i = reader.selectName(options);
      switch (i)
      {
      // Unknown keys are skipped together with their values, so extra fields such as {"x":1} do
      // not fail parsing.
      case -1: 
        reader.skipName();
        reader.skipValue();
        break;
      case 0: 
        string = stringAdapter.fromJson(reader);
        if (string != null) {
          mediationAdId = string;
        } else {
          // This rejects an explicit JSON null; an absent key is caught separately after the loop.
          // If a key appears twice, the later value wins.
          JsonDataException exception = Util.unexpectedNull("mediationAdId", "mediationAdId", reader);
          throw exception;
        }
        break;
      case 1: 
        string = stringAdapter.fromJson(reader);
        if (string != null) {
          adId = string;
        } else {
          JsonDataException exception = Util.unexpectedNull("adId", "adId", reader);
          throw exception;
        }
        break;
      }
    }
    reader.endObject();
    // The required-field checks run only after the whole object is read; for {"adId":"a"} this
    // throws a missing-property error for mediationAdId.
    if (mediationAdId == null) {
      JsonDataException exception = Util.missingProperty("mediationAdId", "mediationAdId", reader);
      throw exception;
    }
    if (adId == null) {
      JsonDataException exception = Util.missingProperty("adId", "adId", reader);
      throw exception;
    }
    return new BillboardNativeAdDestroyInfo(mediationAdId, adId);
  }
  
  @Override
  public void toJson(@NotNull JsonWriter writer, Object value) throws IOException
  {
    BillboardNativeAdDestroyInfo info = (BillboardNativeAdDestroyInfo) value;
    // A null value throws through the helper instead of writing JSON null; callers that need nulls
    // must wrap the adapter with nullSafe().
    if (info != null)
    {
      writer.beginObject();
      writer.name("mediationAdId");
      stringAdapter.toJson(writer, info.mediationAdId);
      writer.name("adId");
      stringAdapter.toJson(writer, info.adId);
      writer.endObject();
      return;
    }
    NullPointerMessageThrower.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
  }
  
  @Override
  @NotNull
  public String toString()
  {
    // Always yields "GeneratedJsonAdapter(BillboardNativeAdDestroyInfo)".
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("GeneratedJsonAdapter(");
    localStringBuilder.append("BillboardNativeAdDestroyInfo");
    localStringBuilder.append(')');
    String adIDNowarning = localStringBuilder.toString();
    return adIDNowarning;
  }
}
