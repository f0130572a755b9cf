/*
 * Converts SentryEventModel.UserModel to and from a JSON object with consent_status,
 * advertising_id and android_id, all strings handled by one shared adapter. None of the keys is
 * required: a null or absent key leaves the matching property null. Unlike the other adapters in
 * this package, fromJson raises no missing-property or null-property error of its own, and it can
 * build a model even from {}.
 */
package ir.tapsell.mediation.sentry.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import support.NullPointerMessageThrower;

import ir.tapsell.mediation.sentry.internal.MoshiAdapters;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SentryEventModel_UserModelJsonAdapter extends JsonAdapter<SentryEventModel.UserModel> {
   @NotNull
   public final JsonReader.Options options;
   @NotNull
   public final JsonAdapter<String> stringAdapter;

   public SentryEventModel_UserModelJsonAdapter(@NotNull Moshi moshi) {
      super();
      // The snake_case keys map to properties by position: index 0 is consentStatus, 1 is
      // advertisingId and 2 is androidId.
      JsonReader.Options options = JsonReader.Options.of("consent_status", "advertising_id", "android_id");
      this.options = options;
      this.stringAdapter = MoshiAdapters.adapter(moshi, String.class, "consentStatus", "moshi.adapter(String::cl\u2026tySet(), \"consentStatus\")");
   }

   @NotNull
   @Override
   public SentryEventModel.UserModel fromJson(@NotNull JsonReader reader) throws IOException {
      reader.beginObject();
      String consentStatus = null;
      String advertisingId = null;
      String androidId = null;

      while(reader.hasNext()) {
         switch (reader.selectName(this.options)) {
            case 0:
               // A null value is stored as is, since none of these properties is checked.
               consentStatus = (String) this.stringAdapter.fromJson(reader);
               break;
            case 1:
               advertisingId = (String) this.stringAdapter.fromJson(reader);
               break;
            case 2:
               androidId = (String) this.stringAdapter.fromJson(reader);
               break;
            case -1:
               // An unknown key is skipped together with its whole value.
               reader.skipName();
               reader.skipValue();
         }
      }

      reader.endObject();
      // For {"advertising_id":"a","extra":1}, the result has consentStatus null, advertisingId "a"
      // and androidId null.
      SentryEventModel.UserModel user = new SentryEventModel.UserModel(consentStatus, advertisingId, androidId);
      return user;
   }

   @Override
   public void toJson(@NotNull JsonWriter writer, @Nullable SentryEventModel.UserModel value) throws IOException {
      // A null model goes to NullPointerMessageThrower.fail instead of being written; wrap with
      // nullSafe() to write null.
      if (value == null) {
         NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
         return;
      }

      // All three keys are written in the options order, whatever their values.
      writer.beginObject();
      writer.name("consent_status");
      this.stringAdapter.toJson(writer, value.consentStatus);
      writer.name("advertising_id");
      this.stringAdapter.toJson(writer, value.advertisingId);
      writer.name("android_id");
      this.stringAdapter.toJson(writer, value.androidId);
      writer.endObject();
   }

   @NotNull
   @Override
   public String toString() {
      // Capacity 48 is the exact length of the result: 21 prefix characters, 26 for the type name
      // and 1 for ')'.
      String description = new StringBuilder(48).append("GeneratedJsonAdapter(").append("SentryEventModel.UserModel").append(')').toString();
      return description;
   }
}
