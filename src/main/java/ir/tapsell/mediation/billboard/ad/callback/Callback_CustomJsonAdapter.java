/*
 * Converts Callback.Custom to and from JSON objects with Moshi, using six properties: tag, url,
 * tryCount, successReport, failureReport and triggerTime. The constructor builds the name options
 * and the typed adapters once, and fromJson and toJson share them. fromJson collects each property
 * into a nullable local and rejects an explicit null as soon as it is read. After the object ends,
 * it reports the first absent property in declaration order before calling the constructor. toJson
 * writes all six properties in that same order.
 */
package ir.tapsell.mediation.billboard.ad.callback;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import support.NullPointerMessageThrower;

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime;
import ir.tapsell.mediation.billboard.internal.MoshiAdapters;
import ir.tapsell.mediation.billboard.internal.StringConcat;
import ir.tapsell.mediation.billboard.internal.JsonFieldWriter;

import java.io.IOException;

import lombok.SneakyThrows;

import org.jetbrains.annotations.NotNull;

public final class Callback_CustomJsonAdapter extends JsonAdapter<Callback.Custom> {
  /**
   * Name table for selectName; the position of each name here is the case number in fromJson, so
   * reordering the list changes which case handles which property.
   */
  public final JsonReader.Options options;

  /**
   * Shared by tag and url, which are both read and written through it.
   */
  public final JsonAdapter<String> stringAdapter;

  public final JsonAdapter<Integer> intAdapter;

  /**
   * Shared by successReport and failureReport.
   */
  public final JsonAdapter<Boolean> booleanAdapter;

  public final JsonAdapter<TriggerTime> triggerTimeAdapter;

  public Callback_CustomJsonAdapter(@NotNull Moshi moshi) {

    JsonReader.Options options = JsonReader.Options.of("tag",
        "url",
        "tryCount",
        "successReport",
        "failureReport",
        "triggerTime");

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

    JsonAdapter<TriggerTime> triggerTimeAdapter = MoshiAdapters.adapter(moshi, TriggerTime.class,
        "triggerTime", "moshi.adapter(TriggerTim\u2026mptySet(), \"triggerTime\")");

    this.triggerTimeAdapter = triggerTimeAdapter;
  }

  /**
   * Lombok's SneakyThrows lets the IOException from the reader propagate without a throws clause.
   */
  @Override
  @SneakyThrows
  public Callback.Custom fromJson(JsonReader reader) {

    reader.beginObject();
    String tag = null;
    String url = null;
    Integer tryCount = null;
    Boolean successReport = null;
    Boolean failureReport = null;
    TriggerTime triggerTime = null;
    // A repeated property overwrites the earlier value, so only the last occurrence is kept.
    while (reader.hasNext()) {
      switch (reader.selectName(this.options)) {
        case 0:
          tag = this.stringAdapter.fromJson(reader);
          // An explicit JSON null is rejected here with unexpectedNull; a name that never appears
          // gets the separate missingProperty error after the loop.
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
        case 5:
          triggerTime = this.triggerTimeAdapter.fromJson(reader);
          if (triggerTime == null) {
              JsonDataException e = Util.unexpectedNull("triggerTime", "triggerTime", reader);
              throw e;
          } else {
              break;
          }
        // selectName returns -1 for names not in options; both the name and its value are skipped,
        // so unknown properties are ignored.
        case -1:
          reader.skipName();
          reader.skipValue();
      }
    }
    reader.endObject();
    // Checks run in the order tag, url, tryCount, successReport, failureReport, triggerTime, so
    // when several are absent the error names the first of these; for example, an object holding
    // only url reports tag.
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
    // Unboxing happens only after the null check above, so it cannot throw here.
    int intValue = tryCount;
    if (successReport == null) {
        JsonDataException e = Util.missingProperty("successReport", "successReport", reader);
        throw e;
    }
    boolean booleanValue = successReport;
    if (failureReport == null) {
        JsonDataException e = Util.missingProperty("failureReport", "failureReport", reader);
        throw e;
    }
    boolean booleanValue2 = failureReport;
    if (triggerTime != null) {
      return new Callback.Custom(tag, url, intValue, booleanValue, booleanValue2, triggerTime);
    }
    JsonDataException e = Util.missingProperty("triggerTime", "triggerTime", reader);
    throw e;
  }

  /**
   * Writes the properties in a fixed order, regardless of the order they were read in.
   */
  @Override
  public void toJson(JsonWriter writer, Callback.Custom value) throws IOException {

    Callback.Custom custom = value;
    // A null value is not written; it is handed to NullPointerMessageThrower with a message
    // telling callers to use nullSafe() for nullable values.
    if (custom == null) {
      NullPointerMessageThrower.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
      return;
    }
    writer.beginObject();
    writer.name("tag");
    this.stringAdapter.toJson(writer, custom.tag);
    writer.name("url");
    this.stringAdapter.toJson(writer, custom.url);
    writer.name("tryCount");
    this.intAdapter.toJson(writer, custom.tryCount);
    writer.name("successReport");
    // writes the boolean value, then the next property name
    JsonFieldWriter.writeThenName(custom.successReport, this.booleanAdapter, writer, "failureReport");
    // Same helper: writes failureReport's value and then the triggerTime name, which the next line
    // fills.
    JsonFieldWriter.writeThenName(custom.failureReport, this.booleanAdapter, writer, "triggerTime");
    this.triggerTimeAdapter.toJson(writer, custom.triggerTime);
    writer.endObject();
  }

  @Override
  public String toString() {
    // 37 equals the character count of the label string.
    return StringConcat.build(37, "GeneratedJsonAdapter(Callback.Custom)",
        "StringBuilder(capacity).\u2026builderAction).toString()");
  }
}
