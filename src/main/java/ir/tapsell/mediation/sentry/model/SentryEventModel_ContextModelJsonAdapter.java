/*
 * Converts an event context between JSON and SentryEventModel.ContextModel by sending each of its
 * four members (app, os, device and user) to its own member adapter, taken from the Moshi instance
 * once in the constructor. fromJson walks the object key by key, matches each key against a fixed
 * name table and lets the matching adapter read the value. toJson writes the same four keys in a
 * fixed order. The name table and the adapters are final fields reused by every call, so an
 * instance keeps no per-call state.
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

public final class SentryEventModel_ContextModelJsonAdapter extends JsonAdapter {
    public final JsonAdapter<SentryEventModel.ContextModel.AppModel> appAdapter;
    public final JsonAdapter<SentryEventModel.ContextModel.DeviceModel> deviceAdapter;
    public final JsonAdapter<SentryEventModel.ContextModel.OsModel> osAdapter;
    public final JsonAdapter<SentryEventModel.UserModel> userAdapter;
    /**
     * Holds the names in the order app, os, device, user; selectName returns a position in this
     * list, so the index checks in fromJson depend on this order.
     */
    public final JsonReader.Options options;

    public SentryEventModel_ContextModelJsonAdapter(@NotNull Moshi moshi) {
        JsonReader.Options options = JsonReader.Options.of("app", "os", "device", "user");
        this.options = options;
        // Nested objects are read and written with whatever adapters this Moshi instance supplies
        // for the model types.
        this.appAdapter = MoshiAdapters.adapter(moshi, SentryEventModel.ContextModel.AppModel.class, "app",
                "moshi.adapter(SentryEven\u2026.java, emptySet(), \"app\")");
        this.osAdapter = MoshiAdapters.adapter(moshi, SentryEventModel.ContextModel.OsModel.class, "os",
                "moshi.adapter(SentryEven\u2026s.java, emptySet(), \"os\")");
        this.deviceAdapter = MoshiAdapters.adapter(moshi, SentryEventModel.ContextModel.DeviceModel.class, "device",
                "moshi.adapter(SentryEven\u2026va, emptySet(), \"device\")");
        this.userAdapter = MoshiAdapters.adapter(moshi, SentryEventModel.UserModel.class, "user",
                "moshi.adapter(SentryEven\u2026java, emptySet(), \"user\")");
    }

    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        // Each member starts as null and stays null when its key is absent, so an empty object {}
        // yields a ContextModel with all four members null.
        SentryEventModel.ContextModel.AppModel appModel = null;
        SentryEventModel.ContextModel.OsModel osModel = null;
        SentryEventModel.ContextModel.DeviceModel deviceModel = null;
        SentryEventModel.UserModel userModel = null;
        reader.beginObject();
        while (reader.hasNext()) {
            // For {"os":{...},"extra":1} this returns 1 for "os", which fills osModel, then -1 for
            // "extra", which is skipped; if a key repeats, the last value read wins.
            int selected = reader.selectName(this.options);
            if (selected != -1) {
                if (selected != 0) {
                    if (selected != 1) {
                        if (selected != 2) {
                            if (selected == 3) {
                                userModel = (SentryEventModel.UserModel) this.userAdapter.fromJson(reader);
                            }
                        } else {
                            deviceModel = (SentryEventModel.ContextModel.DeviceModel) this.deviceAdapter.fromJson(reader);
                        }
                    } else {
                        osModel = (SentryEventModel.ContextModel.OsModel) this.osAdapter.fromJson(reader);
                    }
                } else {
                    appModel = (SentryEventModel.ContextModel.AppModel) this.appAdapter.fromJson(reader);
                }
            } else {
                // Both the name and its value must be skipped so the reader ends up at the next
                // key.
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        // The constructor takes the members in the order app, os, device, user, which matches the
        // order of the name table.
        return new SentryEventModel.ContextModel(appModel, osModel, deviceModel, userModel);
    }

    @Override
    public final void toJson(JsonWriter writer, Object o) throws IOException {
        SentryEventModel.ContextModel value = (SentryEventModel.ContextModel) o;
        // A null value goes to NullPointerMessageThrower.fail with a hint to wrap the adapter in
        // nullSafe(); this happens before beginObject, so no output has started.
        if (value != null) {
            writer.beginObject();
            writer.name("app");
            // writer.name is called for every key, and each member goes to its adapter as it is,
            // even when it is null.
            this.appAdapter.toJson(writer, value.app);
            writer.name("os");
            this.osAdapter.toJson(writer, value.os);
            writer.name("device");
            this.deviceAdapter.toJson(writer, value.device);
            writer.name("user");
            this.userAdapter.toJson(writer, value.user);
            writer.endObject();
            return;
        }
        NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    @NotNull
    public final String toString() {
        return "GeneratedJsonAdapter(" + "SentryEventModel.ContextModel" + ')';
    }
}
