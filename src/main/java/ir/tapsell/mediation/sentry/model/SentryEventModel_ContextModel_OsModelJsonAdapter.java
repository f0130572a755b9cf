/*
 * Converts the OS part of an event context between JSON and SentryEventModel.ContextModel.OsModel,
 * which holds name, version, versionCode and rooted. fromJson reads the object key by key and
 * branches on each key's position in a fixed name table. versionCode is required and must be a
 * non-null integer; the other three fields may be absent. toJson writes the four keys in table
 * order and boxes the primitive versionCode for its adapter.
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

public final class SentryEventModel_ContextModel_OsModelJsonAdapter extends JsonAdapter {
    public final JsonAdapter<Boolean> booleanAdapter;
    public final JsonAdapter<Integer> intAdapter;
    public final JsonAdapter<String> stringAdapter;
    public final JsonReader.Options options;

    public SentryEventModel_ContextModel_OsModelJsonAdapter(@NotNull Moshi moshi) {
        // Positions 0 to 3 follow this order, and the nested checks in fromJson compare against
        // them.
        JsonReader.Options options = JsonReader.Options.of("name", "version", "versionCode", "rooted");
        this.options = options;
        this.stringAdapter = MoshiAdapters.adapter(moshi, String.class, "name",
                "moshi.adapter(String::cl\u2026      emptySet(), \"name\")");
        // This adapter is obtained for primitive int (Integer.TYPE), matching the required,
        // non-nullable versionCode field.
        this.intAdapter = MoshiAdapters.adapter(moshi, Integer.TYPE, "versionCode",
                "moshi.adapter(Int::class\u2026t(),\n      \"versionCode\")");
        this.booleanAdapter = MoshiAdapters.adapter(moshi, Boolean.class, "rooted",
                "moshi.adapter(Boolean::c\u2026pe, emptySet(), \"rooted\")");
    }

    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        // A null here means versionCode has not been seen yet; this is checked after the loop.
        Integer versionCode = null;
        String name = null;
        String version = null;
        Boolean rooted = null;
        reader.beginObject();
        while (reader.hasNext()) {
            // The nested checks map -1 to a skip, 0 to name, 1 to version, 2 to versionCode and 3
            // to rooted; for {"version":"14","versionCode":34}, index 1 is read, then index 2.
            int selected = reader.selectName(this.options);
            if (selected != -1) {
                if (selected != 0) {
                    if (selected != 1) {
                        if (selected != 2) {
                            if (selected == 3) {
                                rooted = (Boolean) this.booleanAdapter.fromJson(reader);
                            }
                        } else {
                            versionCode = (Integer) this.intAdapter.fromJson(reader);
                            // An explicit "versionCode": null is rejected at once with
                            // Util.unexpectedNull instead of being stored.
                            if (versionCode == null) {
                                JsonDataException e = Util.unexpectedNull("versionCode", "versionCode", reader);
                                throw e;
                            }
                        }
                    } else {
                        version = (String) this.stringAdapter.fromJson(reader);
                    }
                } else {
                    name = (String) this.stringAdapter.fromJson(reader);
                }
            } else {
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        // An absent versionCode leads to Util.missingProperty, so {"name":"Android"} fails even
        // though name was read.
        if (versionCode != null) {
            return new SentryEventModel.ContextModel.OsModel(name, version, versionCode.intValue(), rooted);
        }
        JsonDataException e = Util.missingProperty("versionCode", "versionCode", reader);
        throw e;
    }

    @Override
    public final void toJson(JsonWriter writer, Object o) throws IOException {
        SentryEventModel.ContextModel.OsModel value = (SentryEventModel.ContextModel.OsModel) o;
        // A null value goes to NullPointerMessageThrower.fail with a nullSafe() hint before any
        // output starts.
        if (value != null) {
            writer.beginObject();
            writer.name("name");
            this.stringAdapter.toJson(writer, value.name);
            writer.name("version");
            this.stringAdapter.toJson(writer, value.version);
            writer.name("versionCode");
            // versionCode is a primitive in the model and is boxed for the adapter, so it always
            // has a value on output.
            this.intAdapter.toJson(writer, Integer.valueOf(value.versionCode));
            writer.name("rooted");
            this.booleanAdapter.toJson(writer, value.rooted);
            writer.endObject();
            return;
        }
        NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    @NotNull
    public final String toString() {
        return "GeneratedJsonAdapter(" + "SentryEventModel.ContextModel.OsModel" + ')';
    }
}
