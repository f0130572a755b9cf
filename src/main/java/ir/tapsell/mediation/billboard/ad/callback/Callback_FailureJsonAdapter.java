/*
 * Reads and writes Callback.Failure as a JSON object with the properties tag, url, tryCount,
 * successReport and failureReport, through Moshi. The name options and adapters are built once in
 * the constructor and reused by every fromJson and toJson call. fromJson rejects explicit nulls
 * while reading and skips unknown names. Only after endObject does it check that all five
 * properties were present, and then it constructs the result. toJson emits the five names in the
 * same fixed order.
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

public final class Callback_FailureJsonAdapter extends JsonAdapter<Callback.Failure> {
  /**
   * Case numbers in fromJson are the indexes of these names, from 0 for tag through 4 for
   * failureReport.
   */
  public final JsonReader.Options options;

  public final JsonAdapter<String> stringAdapter;

  public final JsonAdapter<Integer> intAdapter;

  /**
   * Used for both successReport and failureReport.
   */
  public final JsonAdapter<Boolean> booleanAdapter;

  public Callback_FailureJsonAdapter(@NotNull Moshi moshi) {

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
   * SneakyThrows rethrows the reader's IOException unchecked.
   */
  @Override
  @SneakyThrows
  public Callback.Failure fromJson(JsonReader reader) {

    reader.beginObject();
    String tag = null;
    String url = null;
    Integer tryCount = null;
    Boolean successReport = null;
    Boolean failureReport = null;
    while (reader.hasNext()) {
      // A duplicate name replaces the value read earlier.
      switch (reader.selectName(this.options)) {
        case 0:
          tag = this.stringAdapter.fromJson(reader);
          // A null value fails immediately via unexpectedNull; an absent property is only detected
          // after the loop.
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
        // Names outside the options table are skipped together with their values.
        case -1:
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();
    // Missing properties are reported in the order tag, url, tryCount, successReport,
    // failureReport; for an object holding only tag, the error names url.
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
    // Unboxed only after its presence check.
    int intValue = tryCount;
    if (successReport == null) {
        JsonDataException e = Util.missingProperty("successReport", "successReport", reader);
        throw e;
    }
    boolean booleanValue = successReport;
    // failureReport is the last check, so reaching the constructor means all five properties were
    // present.
    if (failureReport != null) {
      return new Callback.Failure(tag, url, intValue, booleanValue, failureReport);
    }
    JsonDataException e = Util.missingProperty("failureReport", "failureReport", reader);
    throw e;
  }

  @Override
  public void toJson(JsonWriter writer, Callback.Failure value) throws IOException {

    Callback.Failure failure = value;
    // Writing null is refused through NullPointerMessageThrower; nullable values need nullSafe().
    if (failure == null) {
      NullPointerMessageThrower.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
      return;
    }
    writer.beginObject();
    writer.name("tag");
    this.stringAdapter.toJson(writer, failure.tag);
    writer.name("url");
    this.stringAdapter.toJson(writer, failure.url);
    writer.name("tryCount");
    this.intAdapter.toJson(writer, failure.tryCount);
    writer.name("successReport");
    // writes the boolean value, then the next property name
    JsonFieldWriter.writeThenName(failure.successReport, this.booleanAdapter, writer, "failureReport");
    // The primitive field is boxed because booleanAdapter is typed Boolean.
    this.booleanAdapter.toJson(writer, Boolean.valueOf(failure.failureReport));
    writer.endObject();
  }

  @Override
  public String toString() {
    // 38 matches the length of the label text.
    return StringConcat.build(38, "GeneratedJsonAdapter(Callback.Failure)",
        "StringBuilder(capacity).\u2026builderAction).toString()");
  }
}
