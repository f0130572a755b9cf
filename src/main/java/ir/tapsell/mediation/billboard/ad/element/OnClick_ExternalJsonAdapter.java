/*
 * Maps an external click action to and from a JSON object whose single required key, url, holds a
 * non-null string. fromJson scans the keys in any order, skips unknown ones, and builds
 * OnClick.External only after the object closes. toJson writes the same one-key shape and refuses
 * a null value.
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

public final class OnClick_ExternalJsonAdapter extends JsonAdapter<OnClick.External> {
    @NotNull
    public final Options options;
    @NotNull
    public final JsonAdapter<String> stringAdapter;

    public OnClick_ExternalJsonAdapter(@NotNull Moshi moshi) {
        Options of = Options.of("url");
        this.options = of;
        JsonAdapter<String> adapter = MoshiAdapters.adapter(moshi, String.class, "url",
                "moshi.adapter(String::cl\u2026 emptySet(),\n      \"url\")");
        this.stringAdapter = adapter;
    }

    @Override
    @NotNull
    public OnClick.External fromJson(@NotNull JsonReader jsonReader) throws IOException {
        jsonReader.beginObject();
        String url = null;
        // If the url key repeats, the last value is kept, and each value is checked for null as it
        // is read.
        while (jsonReader.hasNext()) {
            int selectName = jsonReader.selectName(this.options);
            if (selectName == -1) {
                jsonReader.skipName();
                jsonReader.skipValue();
            } else if (selectName == 0) {
                url = this.stringAdapter.fromJson(jsonReader);
                if (url == null) {
                    JsonDataException unexpectedNull = Util.unexpectedNull("url", "url", jsonReader);
                    throw unexpectedNull;
                }
            }
        }
        jsonReader.endObject();
        // An object with no url key, such as {}, ends here with a missing-property error rather
        // than an External holding null.
        if (url != null) {
            return new OnClick.External(url);
        }
        JsonDataException missingProperty = Util.missingProperty("url", "url", jsonReader);
        throw missingProperty;
    }

    public void toJson(@NotNull JsonWriter jsonWriter, @Nullable OnClick.External external) throws IOException {
        if (external != null) {
            jsonWriter.beginObject();
            jsonWriter.name("url");
            this.stringAdapter.toJson(jsonWriter, external.url);
            jsonWriter.endObject();
            return;
        }
        // Null input is routed to the failure helper instead of being written as JSON null;
        // callers that need nulls wrap the adapter with nullSafe().
        NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @NotNull
    public String toString() {
        // 38 equals the character count of the label.
        return StringConcat.build(38, "GeneratedJsonAdapter(OnClick.External)",
                "StringBuilder(capacity).\u2026builderAction).toString()");
    }
}
