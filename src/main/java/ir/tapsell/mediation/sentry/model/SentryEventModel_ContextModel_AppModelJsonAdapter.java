/*
 * Converts the app part of an event context between JSON and
 * SentryEventModel.ContextModel.AppModel. Its six fields share three member adapters: one string
 * adapter for name, packageName and versionName, one long adapter for versionCode, and one integer
 * adapter for minSdk and targetSdk. fromJson matches keys against a fixed name table and keeps
 * each value it reads. toJson writes all six keys in the order of that table.
 */
package ir.tapsell.mediation.sentry.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import support.NullPointerMessageThrower;

import ir.tapsell.mediation.sentry.internal.MoshiAdapters;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public final class SentryEventModel_ContextModel_AppModelJsonAdapter extends JsonAdapter {
    public final JsonAdapter<Integer> intAdapter;
    public final JsonAdapter<Long> longAdapter;
    public final JsonAdapter<String> stringAdapter;
    public final JsonReader.Options options;

    public SentryEventModel_ContextModel_AppModelJsonAdapter(@NotNull Moshi moshi) {
        // Each position in this list is a switch case in fromJson, from 0 for name to 5 for
        // targetSdk; inserting or reordering a name shifts every later case.
        JsonReader.Options options = JsonReader.Options.of("name", "packageName", "versionName", "versionCode", "minSdk", "targetSdk");
        this.options = options;
        // Each value type gets one adapter, and every field of that type uses it.
        this.stringAdapter = MoshiAdapters.adapter(moshi, String.class, "name",
                "moshi.adapter(String::cl\u2026      emptySet(), \"name\")");
        this.longAdapter = MoshiAdapters.adapter(moshi, Long.class, "versionCode",
                "moshi.adapter(Long::clas\u2026mptySet(), \"versionCode\")");
        this.intAdapter = MoshiAdapters.adapter(moshi, Integer.class, "minSdk",
                "moshi.adapter(Int::class\u2026    emptySet(), \"minSdk\")");
    }

    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        // All six fields are optional: an absent key leaves its value null and no missing-property
        // check follows, so {} builds an AppModel whose fields are all null.
        String name = null;
        String packageName = null;
        String versionName = null;
        Long versionCode = null;
        Integer minSdk = null;
        Integer targetSdk = null;
        reader.beginObject();
        while (reader.hasNext()) {
            // For {"minSdk":21,"foo":true}, case 4 stores 21 in minSdk and case -1 skips "foo"; if
            // a key repeats, the last value read wins.
            switch (reader.selectName(this.options)) {
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    name = (String) this.stringAdapter.fromJson(reader);
                    break;
                case 1:
                    packageName = (String) this.stringAdapter.fromJson(reader);
                    break;
                case 2:
                    versionName = (String) this.stringAdapter.fromJson(reader);
                    break;
                case 3:
                    // versionCode is read as a Long, so it can hold values beyond the int range,
                    // while minSdk and targetSdk are read as Integer.
                    versionCode = (Long) this.longAdapter.fromJson(reader);
                    break;
                case 4:
                    minSdk = (Integer) this.intAdapter.fromJson(reader);
                    break;
                case 5:
                    targetSdk = (Integer) this.intAdapter.fromJson(reader);
                    break;
            }
        }
        reader.endObject();
        return new SentryEventModel.ContextModel.AppModel(name, packageName, versionName, versionCode, minSdk, targetSdk);
    }

    @Override
    public final void toJson(JsonWriter writer, Object o) throws IOException {
        SentryEventModel.ContextModel.AppModel value = (SentryEventModel.ContextModel.AppModel) o;
        // A null value goes to NullPointerMessageThrower.fail with a nullSafe() hint before any
        // output starts.
        if (value != null) {
            writer.beginObject();
            writer.name("name");
            this.stringAdapter.toJson(writer, value.name);
            writer.name("packageName");
            this.stringAdapter.toJson(writer, value.packageName);
            writer.name("versionName");
            this.stringAdapter.toJson(writer, value.versionName);
            writer.name("versionCode");
            // The boxed numeric fields go to their adapters as they are, so a field left null by
            // fromJson is passed through as null.
            this.longAdapter.toJson(writer, value.versionCode);
            writer.name("minSdk");
            this.intAdapter.toJson(writer, value.minSdk);
            writer.name("targetSdk");
            this.intAdapter.toJson(writer, value.targetSdk);
            writer.endObject();
            return;
        }
        NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    @NotNull
    public final String toString() {
        return "GeneratedJsonAdapter(" + "SentryEventModel.ContextModel.AppModel" + ')';
    }
}
