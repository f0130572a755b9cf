/*
 * Converts SentryEventModel.TagsModel to and from a flat JSON object of seven keys. Two string
 * adapters are kept: stringAdapter for the strings that may be null (brand, os) and stringAdapter2
 * for the required ones (app, engine, level). One boxed Integer adapter serves both SDK version
 * keys, which may be null or absent. fromJson gathers keys in any order, skips unknown ones, and
 * requires app, engine and level before it builds the model. toJson writes all seven keys in the
 * table's order, and the JSON key "app" carries the packageName property.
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

public final class SentryEventModel_TagsModelJsonAdapter extends JsonAdapter<SentryEventModel.TagsModel> {
   @NotNull
   public final JsonReader.Options options;
   /**
    * Used for brand and os, the two optional strings.
    */
   @NotNull
   public final JsonAdapter<String> stringAdapter;
   /**
    * Used for app, engine and level; fromJson turns any null it returns into an error.
    */
   @NotNull
   public final JsonAdapter<String> stringAdapter2;
   /**
    * Resolved for the boxed Integer.class, not the primitive type, so targetSdkVersion and
    * minSdkVersion can stay null.
    */
   @NotNull
   public final JsonAdapter<Integer> integerAdapter;

   public SentryEventModel_TagsModelJsonAdapter(@NotNull Moshi moshi) {
      super();
      JsonReader.Options options = JsonReader.Options.of("brand", "app", "engine", "targetSdkVersion", "minSdkVersion", "level", "os");
      this.options = options;
      this.stringAdapter = MoshiAdapters.adapter(moshi, String.class, "brand", "moshi.adapter(String::cl\u2026     emptySet(), \"brand\")");
      this.stringAdapter2 = MoshiAdapters.adapter(moshi, String.class, "packageName", "moshi.adapter(String::cl\u2026t(),\n      \"packageName\")");
      this.integerAdapter = MoshiAdapters.adapter(moshi, Integer.class, "targetSdkVersion", "moshi.adapter(Int::class\u2026et(), \"targetSdkVersion\")");
   }

   @NotNull
   @Override
   public SentryEventModel.TagsModel fromJson(@NotNull JsonReader reader) throws IOException {
      reader.beginObject();
      String brand = null;
      String packageName = null;
      String engine = null;
      Integer targetSdkVersion = null;
      Integer minSdkVersion = null;
      String level = null;
      String os = null;

      while(reader.hasNext()) {
         // Both continue and break lead back to the hasNext check, because no code follows the
         // switch inside the loop.
         switch(reader.selectName(this.options)) {
         case -1:
            reader.skipName();
            reader.skipValue();
            continue;
         case 0:
            brand = (String)this.stringAdapter.fromJson(reader);
            continue;
         case 1:
            // The local parsed is reused by cases 1, 2 and 5; each case assigns it before its
            // check, so no value carries over from one case to another.
            String parsed = (String)this.stringAdapter2.fromJson(reader);
            if (parsed == null) {
               JsonDataException packageNameError = Util.unexpectedNull("packageName", "app", reader);
               throw packageNameError;
            }

            packageName = parsed;
            break;
         case 2:
            parsed = (String)this.stringAdapter2.fromJson(reader);
            if (parsed == null) {
               JsonDataException engineError = Util.unexpectedNull("engine", "engine", reader);
               throw engineError;
            }

            engine = parsed;
            break;
         case 3:
            // No null check here, so a null or absent SDK version reaches the model as null.
            targetSdkVersion = (Integer)this.integerAdapter.fromJson(reader);
            break;
         case 4:
            minSdkVersion = (Integer)this.integerAdapter.fromJson(reader);
            break;
         case 5:
            parsed = (String)this.stringAdapter2.fromJson(reader);
            if (parsed == null) {
               JsonDataException levelError = Util.unexpectedNull("level", "level", reader);
               throw levelError;
            }

            level = parsed;
            break;
         case 6:
            // os is the last case and may be null; like brand, it is not checked.
            os = (String)this.stringAdapter.fromJson(reader);
         }
      }

      reader.endObject();
      // The requirements are checked in the order app, engine, level. For example,
      // {"engine":"x","level":"y"} fails on app and is reported with property packageName and JSON
      // key app.
      if (packageName == null) {
         JsonDataException missingPackageName = Util.missingProperty("packageName", "app", reader);
         throw missingPackageName;
      } else {
         if (engine == null) {
            JsonDataException missingEngine = Util.missingProperty("engine", "engine", reader);
            throw missingEngine;
         } else {
            if (level == null) {
               JsonDataException missingLevel = Util.missingProperty("level", "level", reader);
               throw missingLevel;
            } else {
               SentryEventModel.TagsModel tags = new SentryEventModel.TagsModel(brand, packageName, engine, targetSdkVersion, minSdkVersion, level, os);
               return tags;
            }
         }
      }
   }

   @Override
   public void toJson(@NotNull JsonWriter writer, @Nullable SentryEventModel.TagsModel value) throws IOException {
      // A null model goes to NullPointerMessageThrower.fail instead of being written; wrap with
      // nullSafe() to write null.
      if (value == null) {
         NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
         return;
      }

      writer.beginObject();
      writer.name("brand");
      this.stringAdapter.toJson(writer, value.brand);
      writer.name("app");
      // The packageName property goes out under the JSON key "app", mirroring how fromJson reads
      // it.
      this.stringAdapter2.toJson(writer, value.packageName);
      writer.name("engine");
      this.stringAdapter2.toJson(writer, value.engine);
      writer.name("targetSdkVersion");
      this.integerAdapter.toJson(writer, value.targetSdkVersion);
      writer.name("minSdkVersion");
      this.integerAdapter.toJson(writer, value.minSdkVersion);
      writer.name("level");
      this.stringAdapter2.toJson(writer, value.level);
      writer.name("os");
      this.stringAdapter.toJson(writer, value.os);
      writer.endObject();
   }

   @NotNull
   @Override
   public String toString() {
      // Capacity 48 is the exact length of the result: 21 prefix characters, 26 for the type name
      // and 1 for ')'.
      String description = new StringBuilder(48).append("GeneratedJsonAdapter(").append("SentryEventModel.TagsModel").append(')').toString();
      return description;
   }
}
