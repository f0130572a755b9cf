/*
 * Converts the exception part of an event between JSON and SentryEventModel.ExceptionModel, which
 * wraps a single list of ExceptionModel.Item under the key values. The constructor builds the list
 * adapter from the given Moshi for a List of Item, so how each element is converted depends on the
 * adapter Moshi holds for Item. fromJson requires values to be present and non-null. toJson writes
 * values as the object's only key.
 */
package ir.tapsell.mediation.sentry.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import support.NullPointerMessageThrower;

import java.io.IOException;
import java.util.List;

import kotlin.collections.SetsKt;

import org.jetbrains.annotations.NotNull;

public final class SentryEventModel_ExceptionModelJsonAdapter extends JsonAdapter {
    public final JsonAdapter<List<SentryEventModel.ExceptionModel.Item>> listAdapter;
    public final JsonReader.Options options;

    public SentryEventModel_ExceptionModelJsonAdapter(@NotNull Moshi moshi) {
        JsonReader.Options options = JsonReader.Options.of("values");
        this.options = options;
        // Types.newParameterizedType builds the List<Item> type at runtime, because a class
        // literal cannot carry an element type; the empty set means no qualifier annotations
        // apply.
        JsonAdapter<List<SentryEventModel.ExceptionModel.Item>> adapter = moshi.adapter(Types.newParameterizedType(List.class, SentryEventModel.ExceptionModel.Item.class), SetsKt.emptySet(), "values");
        this.listAdapter = adapter;
    }

    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        List<SentryEventModel.ExceptionModel.Item> list = null;
        reader.beginObject();
        while (reader.hasNext()) {
            int selected = reader.selectName(this.options);
            if (selected != -1) {
                // Only index 0 exists; any other key returns -1 and is skipped.
                if (selected == 0) {
                    list = (List) this.listAdapter.fromJson(reader);
                    // "values": null fails at once with unexpectedNull, while an empty array [] is
                    // accepted as an empty list.
                    if (list == null) {
                        JsonDataException e = Util.unexpectedNull("values", "values", reader);
                        throw e;
                    }
                }
            } else {
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        // For {}, the loop ends with list still null, and reading fails with missingProperty.
        if (list != null) {
            return new SentryEventModel.ExceptionModel(list);
        }
        JsonDataException e = Util.missingProperty("values", "values", reader);
        throw e;
    }

    @Override
    public final void toJson(JsonWriter writer, Object o) throws IOException {
        SentryEventModel.ExceptionModel value = (SentryEventModel.ExceptionModel) o;
        // A null value goes to NullPointerMessageThrower.fail with a nullSafe() hint before any
        // output starts.
        if (value != null) {
            writer.beginObject();
            writer.name("values");
            this.listAdapter.toJson(writer, (List) value.values);
            writer.endObject();
            return;
        }
        NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    @NotNull
    public final String toString() {
        return "GeneratedJsonAdapter(" + "SentryEventModel.ExceptionModel" + ')';
    }
}
