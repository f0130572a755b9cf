/*
 * Converts one exception entry between a JSON object and SentryEventModel.ExceptionModel.Item
 * using Moshi. The constructor builds the key table and fetches the string and stack-trace
 * adapters once, and fromJson and toJson reuse them on every call. Reading accepts keys in any
 * order and skips unknown ones. The type, value and module keys may be null or absent, but
 * stacktrace must be present and non-null. Parsing of the nested stack trace is handed to its own
 * adapter, which in turn hands each frame to the frame adapter.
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

public final class SentryEventModel_ExceptionModel_ItemJsonAdapter
        extends JsonAdapter<SentryEventModel.ExceptionModel.Item> {
    /**
     * Shared by the type, value and module keys, since all three are plain strings that may be
     * null.
     */
    public final JsonAdapter<String> stringAdapter;

    /**
     * The key order here fixes the indexes selectName returns: "type" 0, "value" 1, "module" 2,
     * "stacktrace" 3, and any other key -1.
     */
    public final JsonReader.Options options;

    public final JsonAdapter<SentryEventModel.ExceptionModel.Item.StackTraceModel> stackTraceAdapter;

    public SentryEventModel_ExceptionModel_ItemJsonAdapter(@NotNull Moshi moshi) {
        JsonReader.Options options = JsonReader.Options.of("type", "value", "module", "stacktrace");
        this.options = options;
        this.stringAdapter = MoshiAdapters.adapter(moshi, String.class, "type",
                "moshi.adapter(String::cl\u2026      emptySet(), \"type\")");
        this.stackTraceAdapter =
                MoshiAdapters.adapter(
                        moshi,
                        SentryEventModel.ExceptionModel.Item.StackTraceModel.class,
                        "stacktrace",
                        "moshi.adapter(SentryEven\u2026et(),\n      \"stacktrace\")");
    }

    @Override
    public SentryEventModel.ExceptionModel.Item fromJson(@NotNull JsonReader reader) throws IOException {
        reader.beginObject();
        String type = null;
        String value = null;
        String module = null;
        SentryEventModel.ExceptionModel.Item.StackTraceModel stacktrace = null;

        // A repeated key overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                case 0: {
                    type = (String) this.stringAdapter.fromJson(reader);
                    break;
                }

                case 1: {
                    value = (String) this.stringAdapter.fromJson(reader);
                    break;
                }

                case 2: {
                    module = (String) this.stringAdapter.fromJson(reader);
                    break;
                }

                case 3: {
                    // A null from the nested adapter is rejected at once rather than stored, so
                    // the check after the loop only has to catch a key that never appeared.
                    SentryEventModel.ExceptionModel.Item.StackTraceModel parsedStackTrace = (SentryEventModel.ExceptionModel.Item.StackTraceModel) this.stackTraceAdapter.fromJson(reader);
                    if (parsedStackTrace == null) {
                        JsonDataException nullError = Util.unexpectedNull("stacktrace", "stacktrace", reader);
                        throw nullError;
                    }

                    stacktrace = parsedStackTrace;
                    break;
                }

                case -1: {
                    // Both the unknown key's name and its whole value, nested objects included,
                    // are consumed, so the next hasNext call sees the following key.
                    reader.skipName();
                    reader.skipValue();
                }
            }
        }

        reader.endObject();
        // Only stacktrace is required. For example, {"type":"E","stacktrace":{"frames":[]}} yields
        // an Item with type "E" and null value and module, while {"type":"E"} throws here.
        if (stacktrace == null) {
            JsonDataException missingError = Util.missingProperty("stacktrace", "stacktrace", reader);
            throw missingError;
        } else {
            return new SentryEventModel.ExceptionModel.Item(type, value, module, stacktrace);
        }
    }

    @Override
    public void toJson(@NotNull JsonWriter writer, SentryEventModel.ExceptionModel.Item value) throws IOException {
        // A null item goes to NullPointerMessageThrower.fail instead of being written; callers
        // that need to write null have to wrap this adapter with nullSafe().
        if (value == null) {
            NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }

        // All four keys are written, in the same order as the options table.
        writer.beginObject();
        writer.name("type");
        this.stringAdapter.toJson(writer, value.type);
        writer.name("value");
        this.stringAdapter.toJson(writer, value.value);
        writer.name("module");
        this.stringAdapter.toJson(writer, value.module);
        writer.name("stacktrace");
        this.stackTraceAdapter.toJson(writer, value.stacktrace);
        writer.endObject();
    }

    @NotNull
    @Override
    public String toString() {
        // Capacity 58 is the exact length of the result: 21 characters of prefix, 36 for the type
        // name and 1 for the closing parenthesis.
        String description = new StringBuilder(58)
                .append("GeneratedJsonAdapter(").append("SentryEventModel.ExceptionModel.Item").append(')')
                .toString();
        return description;
    }
}
