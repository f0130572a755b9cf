/*
 * Maps UrlCallbackReport to and from JSON via Moshi; the adId field travels under the JSON name
 * suggestionId, alongside tag, success and an optional, nullable message. fromJson reads the
 * object into locals and records in an int mask whether message was seen. When message was seen,
 * the public constructor is called directly. Otherwise a reflective constructor that also takes
 * the mask and a marker is looked up once, cached and invoked, so no message value is needed.
 * toJson writes the four properties in fixed order.
 */
package ir.tapsell.mediation.billboard.ad.callback;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import support.NullPointerMessageThrower;

import ir.tapsell.mediation.billboard.internal.MoshiAdapters;
import ir.tapsell.mediation.billboard.internal.StringConcat;
import ir.tapsell.mediation.billboard.internal.JsonFieldWriter;

import java.io.IOException;
import java.lang.reflect.Constructor;

import lombok.SneakyThrows;

import org.jetbrains.annotations.NotNull;

public final class UrlCallbackReportJsonAdapter extends JsonAdapter<UrlCallbackReport> {
  /**
   * The order fixes the switch cases: 0 is suggestionId, 1 is tag, 2 is success and 3 is message.
   */
  public final JsonReader.Options options;

  /**
   * Shared by adId (suggestionId) and tag; fromJson requires both to be non-null.
   */
  public final JsonAdapter<String> stringAdapter;

  public final JsonAdapter<Boolean> booleanAdapter;

  /**
   * Separate String adapter for message; fromJson stores its result without a null check, so a
   * JSON null message is accepted.
   */
  public final JsonAdapter<String> messageAdapter;

  /**
   * Filled by fromJson on first use with the mask-taking constructor; volatile, so a value stored
   * by one thread is visible to others.
   */
  public volatile Constructor<UrlCallbackReport> constructor;

  public UrlCallbackReportJsonAdapter(@NotNull Moshi moshi) {

    JsonReader.Options options = JsonReader.Options.of("suggestionId",
        "tag",
        "success",
        "message");

    this.options = options;

    JsonAdapter<String> stringAdapter = MoshiAdapters.adapter(moshi, String.class, "adId",
        "moshi.adapter(String::cl\u2026emptySet(),\n      \"adId\")");

    this.stringAdapter = stringAdapter;

    JsonAdapter<Boolean> booleanAdapter = MoshiAdapters.adapter(moshi, boolean.class, "success",
        "moshi.adapter(Boolean::c\u2026tySet(),\n      \"success\")");

    this.booleanAdapter = booleanAdapter;

    JsonAdapter<String> messageAdapter = MoshiAdapters.adapter(moshi, String.class, "message",
        "moshi.adapter(String::cl\u2026   emptySet(), \"message\")");

    this.messageAdapter = messageAdapter;
  }

  @Override
  @SneakyThrows
  public UrlCallbackReport fromJson(JsonReader reader) {

    reader.beginObject();
    String adId = null;
    String tag = null;
    Boolean success = null;
    String message = null;
    // Starts with all bits set; reading message clears bit 3 (value 8, the fourth constructor
    // argument), leaving -9, and no other case changes it.
    int mask = -1;
    while (reader.hasNext()) {
      switch (reader.selectName(this.options)) {
        case 0:
          adId = this.stringAdapter.fromJson(reader);
          if (adId == null) {
              // Errors name both the field adId and the JSON name suggestionId.
              JsonDataException e = Util.unexpectedNull("adId", "suggestionId", reader);
              throw e;
          } else {
              break;
          }
        case 1:
          tag = this.stringAdapter.fromJson(reader);
          if (tag == null) {
              JsonDataException e = Util.unexpectedNull("tag", "tag", reader);
              throw e;
          } else {
              break;
          }
        case 2:
          success = this.booleanAdapter.fromJson(reader);
          if (success == null) {
              JsonDataException e = Util.unexpectedNull("success", "success", reader);
              throw e;
          } else {
              break;
          }
        case 3:
          // No null check: message may be null, and even a null value counts as present for the
          // mask.
          message = this.messageAdapter.fromJson(reader);
          mask = -9;
          break;
        // Names not in options are skipped together with their values.
        case -1:
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();
    // every optional property was present: the primary constructor can be used directly
    if (mask == -9) {
        if (adId == null) {
            JsonDataException e = Util.missingProperty("adId", "suggestionId", reader);
            throw e;
        } else if (tag == null) {
            JsonDataException e = Util.missingProperty("tag", "tag", reader);
            throw e;
        } else if (success != null) {
            return new UrlCallbackReport(adId, tag, success.booleanValue(), message);
        } else {
            JsonDataException e = Util.missingProperty("success", "success", reader);
            throw e;
        }
    }
    // The field is read once into a local, so the null check and the later call use the same
    // reference.
    Constructor<UrlCallbackReport> constructor = this.constructor;
    if (constructor == null) {
        // The parameters are the four properties, an int mask and the DEFAULT_CONSTRUCTOR_MARKER
        // type; if UrlCallbackReport declares no such constructor, the lookup throws and
        // SneakyThrows propagates it.
        Constructor<UrlCallbackReport> declaredConstructor = UrlCallbackReport.class.getDeclaredConstructor(String.class, String.class,
            Boolean.TYPE, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
        this.constructor = declaredConstructor;
        constructor = declaredConstructor;
    }
    // Same required-property checks as the branch above, in the order adId, tag, success.
    if (adId == null) {
        JsonDataException e = Util.missingProperty("adId", "suggestionId", reader);
        throw e;
    } else if (tag == null) {
        JsonDataException e = Util.missingProperty("tag", "tag", reader);
        throw e;
    } else if (success != null) {
        // mask is -1 here, so every bit is set, including bit 3 for message; the trailing null
        // fills the marker parameter.
        UrlCallbackReport newInstance = constructor.newInstance(adId, tag, success, message, Integer.valueOf(mask), null);
        return newInstance;
    } else {
        JsonDataException e = Util.missingProperty("success", "success", reader);
        throw e;
    }
  }

  @Override
  public void toJson(JsonWriter writer, UrlCallbackReport value) throws IOException {

    UrlCallbackReport urlCallbackReport = value;
    // Null is refused with a message pointing to nullSafe().
    if (urlCallbackReport == null) {
      NullPointerMessageThrower.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
      return;
    }
    writer.beginObject();
    // adId is written back under suggestionId, matching the read side.
    writer.name("suggestionId");
    this.stringAdapter.toJson(writer, urlCallbackReport.adId);
    writer.name("tag");
    this.stringAdapter.toJson(writer, urlCallbackReport.tag);
    writer.name("success");
    // writes the boolean value, then the next property name
    JsonFieldWriter.writeThenName(urlCallbackReport.success, this.booleanAdapter, writer, "message");
    this.messageAdapter.toJson(writer, urlCallbackReport.message);
    writer.endObject();
  }

  @Override
  public String toString() {
    // 39 is the length of the label string.
    return StringConcat.build(39, "GeneratedJsonAdapter(UrlCallbackReport)",
        "StringBuilder(capacity).\u2026builderAction).toString()");
  }
}
