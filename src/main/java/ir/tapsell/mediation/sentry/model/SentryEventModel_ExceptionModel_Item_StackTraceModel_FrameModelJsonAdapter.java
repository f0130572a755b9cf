/*
 * Converts one stack frame between JSON and
 * SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel. The constructor resolves four
 * adapters once, and module and function share one of them. fromJson collects each key into a
 * nullable local and checks the requirements only after the object ends. Only filename may be null
 * or absent; module, in_app, function and lineno must each appear with a non-null value, and the
 * first one found absent, in that order, is the one reported. Some JSON keys differ from the
 * property names, so in errors in_app appears alongside inApp and lineno alongside lineNumber.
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

public final class SentryEventModel_ExceptionModel_Item_StackTraceModel_FrameModelJsonAdapter extends JsonAdapter<SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel> {
   @NotNull
   public final JsonReader.Options options;
   /**
    * Kept apart from stringAdapter because filename is the one string field allowed to be null.
    */
   @NotNull
   public final JsonAdapter<String> filenameAdapter;
   /**
    * Serves both module and function, which are read and written with the same null rules.
    */
   @NotNull
   public final JsonAdapter<String> stringAdapter;
   /**
    * Resolved for the primitive Boolean.TYPE; toJson boxes the frame's inApp with Boolean.valueOf
    * before handing it over.
    */
   @NotNull
   public final JsonAdapter<Boolean> booleanAdapter;
   /**
    * Resolved for the primitive int type; toJson boxes lineNo with Integer.valueOf before writing.
    */
   @NotNull
   public final JsonAdapter<Integer> intAdapter;

   public SentryEventModel_ExceptionModel_Item_StackTraceModel_FrameModelJsonAdapter(@NotNull Moshi moshi) {
      super();
      JsonReader.Options options = JsonReader.Options.of("filename", "module", "in_app", "function", "lineno");
      this.options = options;
      this.filenameAdapter = MoshiAdapters.adapter(moshi, String.class, "filename", "moshi.adapter(String::cl\u2026  emptySet(), \"filename\")");
      this.stringAdapter = MoshiAdapters.adapter(moshi, String.class, "module", "moshi.adapter(String::cl\u2026ptySet(),\n      \"module\")");
      this.booleanAdapter = MoshiAdapters.adapter(moshi, Boolean.TYPE, "inApp", "moshi.adapter(Boolean::c\u2026mptySet(),\n      \"inApp\")");
      this.intAdapter = MoshiAdapters.adapter(moshi, Integer.TYPE, "lineNumber", "moshi.adapter(Int::class\u2026et(),\n      \"lineNumber\")");
   }

   @NotNull
   @Override
   public SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel fromJson(@NotNull JsonReader reader) throws IOException {
      reader.beginObject();
      String filename = null;
      String module = null;
      // The boxed locals start as null so the checks after the loop can tell a key that never
      // appeared from one that did.
      Boolean inApp = null;
      String function = null;
      Integer lineno = null;

      while(reader.hasNext()) {
         switch (reader.selectName(this.options)) {
            case 0:
               filename = (String) this.filenameAdapter.fromJson(reader);
               break;
            case 1:
               String parsedModule = (String) this.stringAdapter.fromJson(reader);
               // A null module fails at once, before any later keys are read, and the message
               // carries the JSON key.
               if (parsedModule == null) {
                  JsonDataException moduleError = Util.unexpectedNull("module", "module", reader);
                  throw moduleError;
               }

               module = parsedModule;
               break;
            case 2:
               Boolean parsedInApp = (Boolean) this.booleanAdapter.fromJson(reader);
               if (parsedInApp == null) {
                  // The error names both the property, inApp, and the JSON key, in_app.
                  JsonDataException inAppError = Util.unexpectedNull("inApp", "in_app", reader);
                  throw inAppError;
               }

               inApp = parsedInApp;
               break;
            case 3:
               String parsedFunction = (String) this.stringAdapter.fromJson(reader);
               if (parsedFunction == null) {
                  JsonDataException functionError = Util.unexpectedNull("function", "function", reader);
                  throw functionError;
               }

               function = parsedFunction;
               break;
            case 4:
               Integer parsedLineNumber = (Integer) this.intAdapter.fromJson(reader);
               if (parsedLineNumber == null) {
                  // As with in_app, the property name lineNumber and the JSON key lineno are both
                  // passed so the message can show either.
                  JsonDataException lineNumberError = Util.unexpectedNull("lineNumber", "lineno", reader);
                  throw lineNumberError;
               }

               lineno = parsedLineNumber;
               break;
            case -1:
               // An unknown key and its whole value are skipped, so extra fields in a frame are
               // ignored.
               reader.skipName();
               reader.skipValue();
         }
      }

      reader.endObject();
      // Requirements are checked in the order module, in_app, function, lineno. So {"module":"m"}
      // reports in_app as missing, even though function and lineno are absent too.
      if (module == null) {
         JsonDataException missingModule = Util.missingProperty("module", "module", reader);
         throw missingModule;
      } else {
         if (inApp == null) {
            JsonDataException missingInApp = Util.missingProperty("inApp", "in_app", reader);
            throw missingInApp;
         } else {
            if (function == null) {
               JsonDataException missingFunction = Util.missingProperty("function", "function", reader);
               throw missingFunction;
            } else {
               if (lineno == null) {
                  JsonDataException missingLineNumber = Util.missingProperty("lineNumber", "lineno", reader);
                  throw missingLineNumber;
               } else {
                  // filename passes through unchecked and may be null here.
                  SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel frame = new SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel(filename, module, inApp, function, lineno);
                  return frame;
               }
            }
         }
      }
   }

   @Override
   public void toJson(@NotNull JsonWriter writer, @Nullable SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel value) throws IOException {
      // A null frame goes to NullPointerMessageThrower.fail instead of being written; wrap with
      // nullSafe() to write null.
      if (value == null) {
         NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
         return;
      }

      writer.beginObject();
      writer.name("filename");
      this.filenameAdapter.toJson(writer, value.fileName);
      writer.name("module");
      this.stringAdapter.toJson(writer, value.module);
      writer.name("in_app");
      // The primitive inApp is boxed because the adapter takes an object; all five keys are
      // written in the options order.
      this.booleanAdapter.toJson(writer, Boolean.valueOf(value.inApp));
      writer.name("function");
      this.stringAdapter.toJson(writer, value.function);
      writer.name("lineno");
      this.intAdapter.toJson(writer, Integer.valueOf(value.lineNo));
      writer.endObject();
   }

   @NotNull
   @Override
   public String toString() {
      // Capacity 85 is the exact length of the result: 21 prefix characters, 63 for the type name
      // and 1 for ')'.
      String description = new StringBuilder(85).append("GeneratedJsonAdapter(").append("SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel").append(')').toString();
      return description;
   }
}
