/*
 * Reads and writes Callback.Click as a JSON object with the five properties tag, url, tryCount,
 * successReport and failureReport. The constructor gets one delegate adapter per value type from
 * Moshi, and that adapter handles every property of its type, so the two strings share
 * stringAdapter and the two flags share booleanAdapter. Reading collects the values in a loop and
 * builds the Click only once all five are present and non-null; writing emits them in a fixed
 * order.
 */
package ir.tapsell.mediation.billboard.ad.callback;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import support.NullPointerMessageThrower;

import ir.tapsell.mediation.billboard.internal.JsonFieldWriter;
import ir.tapsell.mediation.billboard.internal.MoshiAdapters;
import ir.tapsell.mediation.billboard.internal.StringConcat;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public final class Callback_ClickJsonAdapter extends JsonAdapter {

    @NotNull
    public final JsonReader.Options options;

    @NotNull
    public final JsonAdapter intAdapter;

    @NotNull
    public final JsonAdapter stringAdapter;

    @NotNull
    public final JsonAdapter booleanAdapter;

    public Callback_ClickJsonAdapter(@NotNull Moshi moshi) {
        // The order of these names fixes the indices that selectName returns: 0 tag, 1 url, 2
        // tryCount, 3 successReport, 4 failureReport, matching the switch in fromJson.
        JsonReader.Options of = JsonReader.Options.of("tag", "url", "tryCount", "successReport", "failureReport");
        this.options = of;
        this.stringAdapter = MoshiAdapters.adapter(moshi, String.class, "tag", "moshi.adapter(String::cl\u2026 emptySet(),\n      \"tag\")");
        this.intAdapter = MoshiAdapters.adapter(moshi, int.class, "tryCount", "moshi.adapter(Int::class\u2026, emptySet(), \"tryCount\")");
        this.booleanAdapter = MoshiAdapters.adapter(moshi, boolean.class, "successReport",
                "moshi.adapter(Boolean::c\u2026),\n      \"successReport\")");
    }

    @Override
    public Object fromJson(JsonReader reader) throws IOException {
        reader.beginObject();
        // Boxed holders stay null until their property is seen, which is how a missing property is
        // told apart from a present one.
        String str = null;
        String str2 = null;
        Integer num = null;
        Boolean bl = null;
        Boolean bl2 = null;
        while (reader.hasNext()) {
            int n = reader.selectName(this.options);
            switch (n) {
                // Unknown names are skipped along with their values, so extra properties in the
                // payload are ignored.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    continue;
                // An explicit JSON null for a required property fails at once rather than being
                // treated as absent. A repeated name overwrites the earlier value.
                case 0: {
                    if ((str = (String) this.stringAdapter.fromJson(reader)) != null) {
                        continue;
                    }
                    JsonDataException jsonDataException = Util.unexpectedNull("tag", "tag", reader);
                    throw jsonDataException;
                }
                case 1: {
                    if ((str2 = (String) this.stringAdapter.fromJson(reader)) != null) {
                        continue;
                    }
                    JsonDataException jsonDataException = Util.unexpectedNull("url", "url", reader);
                    throw jsonDataException;
                }
                case 2: {
                    if ((num = (Integer) this.intAdapter.fromJson(reader)) != null) {
                        continue;
                    }
                    JsonDataException jsonDataException = Util.unexpectedNull("tryCount", "tryCount", reader);
                    throw jsonDataException;
                }
                case 3: {
                    if ((bl = (Boolean) this.booleanAdapter.fromJson(reader)) != null) {
                        continue;
                    }
                    JsonDataException jsonDataException = Util.unexpectedNull("successReport", "successReport", reader);
                    throw jsonDataException;
                }
                case 4: {
                    if ((bl2 = (Boolean) this.booleanAdapter.fromJson(reader)) != null) continue;
                    JsonDataException jsonDataException = Util.unexpectedNull("failureReport", "failureReport", reader);
                    throw jsonDataException;
                }
            }
        }
        reader.endObject();
        // Checks run in property order, so the first missing property is the one reported: an
        // object holding only tag and tryCount fails with missingProperty for url.
        if (str != null) {
            if (str2 != null) {
                if (num != null) {
                    // tryCount is unboxed only after the null check above it, so unboxing cannot
                    // fail here.
                    int n = num;
                    if (bl != null) {
                        boolean bl3 = bl;
                        if (bl2 != null) {
                            boolean bl4 = bl2;
                            return new Callback.Click(str, str2, n, bl3, bl4);
                        }
                        JsonDataException jsonDataException = Util.missingProperty("failureReport", "failureReport", reader);
                        throw jsonDataException;
                    }
                    JsonDataException jsonDataException = Util.missingProperty("successReport", "successReport", reader);
                    throw jsonDataException;
                }
                JsonDataException jsonDataException = Util.missingProperty("tryCount", "tryCount", reader);
                throw jsonDataException;
            }
            JsonDataException jsonDataException = Util.missingProperty("url", "url", reader);
            throw jsonDataException;
        }
        JsonDataException jsonDataException = Util.missingProperty("tag", "tag", reader);
        throw jsonDataException;
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        Callback.Click value_ = (Callback.Click) value;
        // This adapter cannot write null; it reports a null through NullPointerMessageThrower, and
        // callers who want a JSON null must wrap the adapter with nullSafe.
        if (value_ == null) {
            NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }
        // Properties are written in the same order as the reader's options list.
        writer.beginObject();
        writer.name("tag");
        this.stringAdapter.toJson(writer, value_.tag);
        writer.name("url");
        this.stringAdapter.toJson(writer, value_.url);
        writer.name("tryCount");
        // The int is boxed so it can pass through the generic adapter.
        this.intAdapter.toJson(writer, (Object) value_.tryCount);
        writer.name("successReport");
        // writes the successReport value, then the name of the next property
        JsonFieldWriter.writeThenName(value_.successReport, this.booleanAdapter, writer, "failureReport");
        this.booleanAdapter.toJson(writer, (Object) value_.failureReport);
        writer.endObject();
    }

    @Override
    public String toString() {
        // 36 equals the length of the label GeneratedJsonAdapter(Callback.Click).
        return StringConcat.build(36, "GeneratedJsonAdapter(Callback.Click)",
                "StringBuilder(capacity).\u2026builderAction).toString()");
    }
}
