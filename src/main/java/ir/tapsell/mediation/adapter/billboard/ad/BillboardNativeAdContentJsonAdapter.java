/*
 * Converts BillboardNativeAdContent to and from a JSON object in which adId is required and
 * non-null, while title, description, iconUrl, callToActionText and imageUrl may be absent or
 * null. Reading collects values by key into locals, skips unknown keys and builds the content
 * after the object closes. Writing emits all six keys in a fixed order.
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

public final class BillboardNativeAdContentJsonAdapter extends JsonAdapter<BillboardNativeAdContent> {
   @NotNull
   public final JsonReader.Options options;
   /**
    * Both String fields come from the same moshi.adapter(String.class) lookup. The non-null rule
    * for adId is enforced by the checks in fromJson, not by the adapter itself.
    */
   @NotNull
   public final JsonAdapter<String> adIdAdapter;
   @NotNull
   public final JsonAdapter<String> nullableStringAdapter;

   public BillboardNativeAdContentJsonAdapter(@NotNull Moshi moshi) {
      super();
      // Index order matters: 0 is adId and 1 to 5 are the optional fields, matching the switch
      // cases in fromJson.
      JsonReader.Options names = JsonReader.Options.of("adId", "title", "description", "iconUrl", "callToActionText", "imageUrl");
      this.options = names;
      JsonAdapter stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "adId");
      this.adIdAdapter = stringAdapter;
      JsonAdapter optionalStringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "title");
      this.nullableStringAdapter = optionalStringAdapter;
   }

   @Override
   @Nullable
   public BillboardNativeAdContent fromJson(@NotNull JsonReader reader) throws IOException {
      reader.beginObject();
      String adId = null;
      String title = null;
      String description = null;
      String iconUrl = null;
      String callToActionText = null;
      String imageUrl = null;

      while(reader.hasNext()) {
         switch (reader.selectName(this.options)) {
            // For an unknown key, both the unconsumed name and its value are skipped.
            case -1:
               reader.skipName();
               reader.skipValue();
               break;
            case 0:
               adId = (String)this.adIdAdapter.fromJson(reader);
               // An explicit "adId": null fails at once, while a missing adId is caught only after
               // endObject.
               if (adId == null) {
                  JsonDataException nullError = Util.unexpectedNull("adId", "adId", reader);
                  throw nullError;
               }
               break;
            case 1:
               // The optional fields accept null and keep it. An absent key also leaves the local
               // null, so both cases produce the same result.
               title = (String)this.nullableStringAdapter.fromJson(reader);
               break;
            case 2:
               description = (String)this.nullableStringAdapter.fromJson(reader);
               break;
            case 3:
               iconUrl = (String)this.nullableStringAdapter.fromJson(reader);
               break;
            case 4:
               callToActionText = (String)this.nullableStringAdapter.fromJson(reader);
               break;
            case 5:
               imageUrl = (String)this.nullableStringAdapter.fromJson(reader);
         }
      }

      reader.endObject();
      // Example: {"adId":"a","title":null,"x":1} yields content with adId "a" and five null
      // fields, with x skipped. {"title":"t"} reaches this point with adId null and throws a
      // missing-property error.
      if (adId == null) {
         JsonDataException missingError = Util.missingProperty("adId", "adId", reader);
         throw missingError;
      } else {
         return new BillboardNativeAdContent(adId, title, description, iconUrl, callToActionText, imageUrl);
      }
   }

   @Override
   public void toJson(@NotNull JsonWriter writer, @Nullable BillboardNativeAdContent value_) throws IOException {
      if (value_ == null) {
         NullPointerMessageThrower.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
      } else {
         writer.beginObject();
         writer.name("adId");
         this.adIdAdapter.toJson(writer, value_.adId);
         writer.name("title");
         // Null optional values are passed to the adapter and written as JSON null. Whether the
         // key then appears in the output depends on the writer's serializeNulls setting.
         this.nullableStringAdapter.toJson(writer, value_.title);
         writer.name("description");
         this.nullableStringAdapter.toJson(writer, value_.description);
         writer.name("iconUrl");
         this.nullableStringAdapter.toJson(writer, value_.iconUrl);
         writer.name("callToActionText");
         this.nullableStringAdapter.toJson(writer, value_.callToActionText);
         writer.name("imageUrl");
         this.nullableStringAdapter.toJson(writer, value_.imageUrl);
         writer.endObject();
      }
   }

   @Override
   @NotNull
   public String toString() {
      // Builds the label GeneratedJsonAdapter(BillboardNativeAdContent).
      StringBuilder builder = new StringBuilder(38 + 8);
      builder.append("GeneratedJsonAdapter(");
      builder.append("BillboardNativeAdContent");
      builder.append(')');
      String result = builder.toString();
      return result;
   }
}
