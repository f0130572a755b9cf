/*
 * Converts BillboardNativeAdShowInfo to and from a JSON object holding a mediationAdId string and
 * a nested content object, both required and non-null. The nested object is read and written by
 * whatever adapter Moshi holds for BillboardNativeAdContent, so its field rules come from that
 * adapter. Unknown keys are skipped, and the result is built only after the object closes.
 */
package ir.tapsell.mediation.adapter.billboard.ad;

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
import org.jetbrains.annotations.Nullable;

public final class BillboardNativeAdShowInfoJsonAdapter extends JsonAdapter<BillboardNativeAdShowInfo> {
   @NotNull
   public final JsonReader.Options options;
   @NotNull
   public final JsonAdapter<String> mediationAdIdAdapter;
   @NotNull
   public final JsonAdapter<BillboardNativeAdContent> contentAdapter;

   public BillboardNativeAdShowInfoJsonAdapter(@NotNull Moshi moshi) {
      super();
      // Index 0 is mediationAdId and 1 is content, matching the switch in fromJson.
      JsonReader.Options names = JsonReader.Options.of("mediationAdId", "content");
      this.options = names;
      JsonAdapter stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "mediationAdId");
      this.mediationAdIdAdapter = stringAdapter;
      // This adapter is resolved once at construction, so the nested adapter stays fixed for the
      // lifetime of this instance.
      JsonAdapter nativeContentAdapter = moshi.adapter(BillboardNativeAdContent.class, SetsKt.emptySet(), "content");
      this.contentAdapter = nativeContentAdapter;
   }

   @Override
   @Nullable
   public BillboardNativeAdShowInfo fromJson(@NotNull JsonReader reader) throws IOException {
      reader.beginObject();
      String mediationAdId = null;
      BillboardNativeAdContent content = null;

      while(reader.hasNext()) {
         switch (reader.selectName(this.options)) {
            // Skips the unconsumed unknown name and its whole value, including any nested objects.
            case -1:
               reader.skipName();
               reader.skipValue();
               break;
            case 0:
               mediationAdId = (String)this.mediationAdIdAdapter.fromJson(reader);
               // A value that is present but null fails immediately with the JSON path, while
               // absent keys are checked only after endObject.
               if (mediationAdId == null) {
                  JsonDataException idNullError = Util.unexpectedNull("mediationAdId", "mediationAdId", reader);
                  throw idNullError;
               }
               break;
            case 1:
               // A repeated content key replaces the object parsed earlier.
               content = (BillboardNativeAdContent)this.contentAdapter.fromJson(reader);
               if (content == null) {
                  JsonDataException contentNullError = Util.unexpectedNull("content", "content", reader);
                  throw contentNullError;
               }
         }
      }

      reader.endObject();
      // mediationAdId is checked first, so an empty object {} reports mediationAdId as missing
      // rather than content.
      if (mediationAdId == null) {
         JsonDataException idMissingError = Util.missingProperty("mediationAdId", "mediationAdId", reader);
         throw idMissingError;
      } else if (content == null) {
         JsonDataException contentMissingError = Util.missingProperty("content", "content", reader);
         throw contentMissingError;
      } else {
         return new BillboardNativeAdShowInfo(mediationAdId, content);
      }
   }

   @Override
   public void toJson(@NotNull JsonWriter writer, @Nullable BillboardNativeAdShowInfo value_) throws IOException {
      // A null value is handed to NullPointerMessageThrower with a message pointing to nullSafe(),
      // and nothing is written.
      if (value_ == null) {
         NullPointerMessageThrower.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.beginObject();
         writer.name("mediationAdId");
         this.mediationAdIdAdapter.toJson(writer, value_.mediationAdId);
         writer.name("content");
         this.contentAdapter.toJson(writer, value_.content);
         writer.endObject();
      }
   }

   @Override
   @NotNull
   public String toString() {
      // Builds the label GeneratedJsonAdapter(BillboardNativeAdShowInfo).
      StringBuilder builder = new StringBuilder(39 + 8);
      builder.append("GeneratedJsonAdapter(");
      builder.append("BillboardNativeAdShowInfo");
      builder.append(')');
      String result = builder.toString();
      return result;
   }
}
