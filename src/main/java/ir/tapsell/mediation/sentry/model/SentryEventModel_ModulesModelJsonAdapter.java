/*
 * Converts SentryEventModel.ModulesModel to and from a JSON object whose single key holds one
 * required version string. fromJson skips any other keys and throws if that key is absent or null.
 * toJson writes only that key.
 */
package ir.tapsell.mediation.sentry.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import support.NullPointerMessageThrower;

import ir.tapsell.mediation.sentry.internal.MoshiAdapters;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SentryEventModel_ModulesModelJsonAdapter extends JsonAdapter<SentryEventModel.ModulesModel> {
   @NotNull
   public final JsonReader.Options options;
   @NotNull
   public final JsonAdapter<String> stringAdapter;

   public SentryEventModel_ModulesModelJsonAdapter(@NotNull Moshi moshi) {
      super();
      // The capitalized JSON key differs from the property name tapsellVersion, so errors are
      // given both names.
      JsonReader.Options options = JsonReader.Options.of("Tapsell");
      this.options = options;
      this.stringAdapter = MoshiAdapters.adapter(moshi, String.class, "tapsellVersion", "moshi.adapter(String::cl\u2026,\n      \"tapsellVersion\")");
   }

   @NotNull
   @Override
   public SentryEventModel.ModulesModel fromJson(@NotNull JsonReader reader) throws IOException {
      reader.beginObject();
      String tapsellVersion = null;

      while(reader.hasNext()) {
         switch (reader.selectName(this.options)) {
            case 0:
               String parsedVersion = (String) this.stringAdapter.fromJson(reader);
               // A null value fails at once; if the key repeats, the last non-null value is kept.
               if (parsedVersion == null) {
                  JsonDataException nullError = Util.unexpectedNull("tapsellVersion", "Tapsell", reader);
                  throw nullError;
               }

               tapsellVersion = parsedVersion;
               break;
            case -1:
               // Any other key is skipped together with its value.
               reader.skipName();
               reader.skipValue();
         }
      }

      reader.endObject();
      // An object such as {} or {"other":"x"} ends here with a missing-property error.
      if (tapsellVersion == null) {
         JsonDataException missingError = Util.missingProperty("tapsellVersion", "Tapsell", reader);
         throw missingError;
      } else {
         SentryEventModel.ModulesModel modules = new SentryEventModel.ModulesModel(tapsellVersion);
         return modules;
      }
   }

   @Override
   public void toJson(@NotNull JsonWriter writer, @Nullable SentryEventModel.ModulesModel value) throws IOException {
      // A null model goes to NullPointerMessageThrower.fail instead of being written; wrap with
      // nullSafe() to write null.
      if (value == null) {
         NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
         return;
      }

      writer.beginObject();
      writer.name("Tapsell");
      this.stringAdapter.toJson(writer, value.tapsellVersion);
      writer.endObject();
   }

   @NotNull
   @Override
   public String toString() {
      // Capacity 51 is the exact length of the result: 21 prefix characters, 29 for the type name
      // and 1 for ')'.
      String description = new StringBuilder(51).append("GeneratedJsonAdapter(").append("SentryEventModel.ModulesModel").append(')').toString();
      return description;
   }
}
