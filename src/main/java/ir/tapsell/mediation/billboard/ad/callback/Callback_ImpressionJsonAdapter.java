/*
 * Converts Callback.Impression to and from JSON with Moshi, using five properties: tag, url,
 * tryCount, successReport and failureReport. The constructor prepares the options table and three
 * typed adapters that fromJson and toJson share. fromJson fills nullable locals while walking the
 * object, fails at once on a JSON null and ignores unknown keys. After the object closes, it
 * raises missingProperty for the first absent property before building the Impression. toJson
 * writes all five properties in the same order.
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

import lombok.SneakyThrows;

import org.jetbrains.annotations.NotNull;

public final class Callback_ImpressionJsonAdapter extends JsonAdapter<Callback.Impression> {
  /**
   * The index in this list is what selectName returns, and the switch cases in fromJson depend on
   * it.
   */
  public final JsonReader.Options options;

  /**
   * Reused for tag and url.
   */
  public final JsonAdapter<String> stringAdapter;

  public final JsonAdapter<Integer> intAdapter;

  /**
   * Reused for successReport and failureReport.
   */
  public final JsonAdapter<Boolean> booleanAdapter;

  public Callback_ImpressionJsonAdapter(@NotNull Moshi moshi) {

    JsonReader.Options options = JsonReader.Options.of("tag",
        "url",
        "tryCount",
        "successReport",
        "failureReport");

    this.options = options;

    JsonAdapter<String> stringAdapter = MoshiAdapters.adapter(moshi, String.class, "tag",
        "moshi.adapter(String::cl\u2026 emptySet(),\n      \"tag\")");

    this.stringAdapter = stringAdapter;

    JsonAdapter<Integer> intAdapter = MoshiAdapters.adapter(moshi, int.class, "tryCount",
        "moshi.adapter(Int::class\u2026, emptySet(), \"tryCount\")");

    this.intAdapter = intAdapter;

    JsonAdapter<Boolean> booleanAdapter = MoshiAdapters.adapter(moshi, boolean.class, "successReport",
        "moshi.adapter(Boolean::c\u2026),\n      \"successReport\")");

    this.booleanAdapter = booleanAdapter;
  }

  /**
   * SneakyThrows lets an IOException from the reader escape unchecked.
   */
  @Override
  @SneakyThrows
  public Callback.Impression fromJson(JsonReader reader) {

    reader.beginObject();
    String tag = null;
    String url = null;
    Integer tryCount = null;
    Boolean successReport = null;
    Boolean failureReport = null;
    // If a key repeats, the last value wins.
    while (reader.hasNext()) {
      switch (reader.selectName(this.options)) {
        case 0:
          tag = this.stringAdapter.fromJson(reader);
          // A present but null value is rejected here; absence is checked separately after the
          // loop.
          if (tag == null) {
              JsonDataException e = Util.unexpectedNull("tag", "tag", reader);
              throw e;
          } else {
              break;
          }
        case 1:
          url = this.stringAdapter.fromJson(reader);
          if (url == null) {
              JsonDataException e = Util.unexpectedNull("url", "url", reader);
              throw e;
          } else {
              break;
          }
        case 2:
          tryCount = this.intAdapter.fromJson(reader);
          if (tryCount == null) {
              JsonDataException e = Util.unexpectedNull("tryCount", "tryCount", reader);
              throw e;
          } else {
              break;
          }
        case 3:
          successReport = this.booleanAdapter.fromJson(reader);
          if (successReport == null) {
              JsonDataException e = Util.unexpectedNull("successReport", "successReport", reader);
              throw e;
          } else {
              break;
          }
        case 4:
          failureReport = this.booleanAdapter.fromJson(reader);
          if (failureReport == null) {
              JsonDataException e = Util.unexpectedNull("failureReport", "failureReport", reader);
              throw e;
          } else {
              break;
          }
        // Unknown property: skip its name and value and keep looping.
        case -1:
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();
    // Absence is reported in declaration order, so a body with only failureReport fails on tag.
    if (tag == null) {
        JsonDataException e = Util.missingProperty("tag", "tag", reader);
        throw e;
    }
    if (url == null) {
        JsonDataException e = Util.missingProperty("url", "url", reader);
        throw e;
    }
    if (tryCount == null) {
        JsonDataException e = Util.missingProperty("tryCount", "tryCount", reader);
        throw e;
    }
    int intValue = tryCount;
    if (successReport == null) {
        JsonDataException e = Util.missingProperty("successReport", "successReport", reader);
        throw e;
    }
    boolean booleanValue = successReport;
    // Reached only after tag, url, tryCount and successReport have been checked, so returning here
    // means every property was read.
    if (failureReport != null) {
      return new Callback.Impression(tag, url, intValue, booleanValue, failureReport);
    }
    JsonDataException e = Util.missingProperty("failureReport", "failureReport", reader);
    throw e;
  }

  @Override
  public void toJson(JsonWriter writer, Callback.Impression value) throws IOException {

    Callback.Impression impression = value;
    // Null input is not serialised; NullPointerMessageThrower receives a message suggesting
    // nullSafe().
    if (impression == null) {
      NullPointerMessageThrower.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
      return;
    }
    writer.beginObject();
    writer.name("tag");
    this.stringAdapter.toJson(writer, impression.tag);
    writer.name("url");
    this.stringAdapter.toJson(writer, impression.url);
    writer.name("tryCount");
    this.intAdapter.toJson(writer, impression.tryCount);
    writer.name("successReport");
    // writes the boolean value, then the next property name
    JsonFieldWriter.writeThenName(impression.successReport, this.booleanAdapter, writer, "failureReport");
    // failureReport is boxed because booleanAdapter is typed Boolean.
    this.booleanAdapter.toJson(writer, Boolean.valueOf(impression.failureReport));
    writer.endObject();
  }

  @Override
  public String toString() {
    // 41 is the length of the label string.
    return StringConcat.build(41, "GeneratedJsonAdapter(Callback.Impression)",
        "StringBuilder(capacity).\u2026builderAction).toString()");
  }
}
