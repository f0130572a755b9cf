/*
 * Maps an internal click action to and from a JSON object with one required key, action, whose
 * value is decoded by the OnClick.Internal.Action adapter taken from Moshi. fromJson accepts extra
 * keys in any order, requires action to be present and non-null, and only then builds
 * OnClick.Internal. toJson writes that single key back.
 */
package ir.tapsell.mediation.billboard.ad.element;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import support.NullPointerMessageThrower;

import ir.tapsell.mediation.billboard.internal.MoshiAdapters;
import ir.tapsell.mediation.billboard.internal.StringConcat;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OnClick_InternalJsonAdapter extends JsonAdapter<OnClick.Internal> {
    @NotNull
    public final JsonAdapter<OnClick.Internal.Action> actionAdapter;
    @NotNull
    public final Options options;

    public OnClick_InternalJsonAdapter(@NotNull Moshi moshi) {
        Options of = Options.of("action");
        this.options = of;
        JsonAdapter<OnClick.Internal.Action> adapter = MoshiAdapters.adapter(moshi, OnClick.Internal.Action.class,
                "action", "moshi.adapter(OnClick.In\u2026va, emptySet(), \"action\")");
        this.actionAdapter = adapter;
    }

    @Override
    @NotNull
    public OnClick.Internal fromJson(@NotNull JsonReader jsonReader) throws IOException {
        jsonReader.beginObject();
        OnClick.Internal.Action action = null;
        while (jsonReader.hasNext()) {
            int selectName = jsonReader.selectName(this.options);
            // -1 means a key outside the options table; skipping both its name and its value keeps
            // the reader aligned on the next key.
            if (selectName == -1) {
                jsonReader.skipName();
                jsonReader.skipValue();
            } else if (selectName == 0) {
                action = this.actionAdapter.fromJson(jsonReader);
                // An explicit JSON null for action is rejected at once, before any further keys
                // are read.
                if (action == null) {
                    JsonDataException unexpectedNull = Util.unexpectedNull("action", "action", jsonReader);
                    throw unexpectedNull;
                }
            }
        }
        jsonReader.endObject();
        // A null here means the key never appeared, as in {"other":1}, which leads to the
        // missing-property error below.
        if (action != null) {
            return new OnClick.Internal(action);
        }
        JsonDataException missingProperty = Util.missingProperty("action", "action", jsonReader);
        throw missingProperty;
    }

    public void toJson(@NotNull JsonWriter jsonWriter, @Nullable OnClick.Internal internal) throws IOException {
        if (internal != null) {
            jsonWriter.beginObject();
            jsonWriter.name("action");
            // Encoding of the enum value is left entirely to the action adapter, so the written
            // form mirrors what fromJson accepts.
            this.actionAdapter.toJson(jsonWriter, internal.action);
            jsonWriter.endObject();
            return;
        }
        // A null value is not serialized; instead the helper receives a message that points to
        // nullSafe().
        NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @NotNull
    public String toString() {
        return StringConcat.build(38, "GeneratedJsonAdapter(OnClick.Internal)",
                "StringBuilder(capacity).\u2026builderAction).toString()");
    }
}
