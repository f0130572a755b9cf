/*
 * Converts a Visibility, a pair of portrait and landscape flags, to and from a JSON object with
 * those two keys, both required and both non-null. The constructor builds the name table and one
 * Boolean adapter that fromJson and toJson share for both fields. fromJson accepts the keys in any
 * order and builds the object only after the closing brace, while toJson always writes portrait
 * before landscape.
 */
package ir.tapsell.mediation.billboard.ad.draw.visibility;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonReader.Options;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import support.NullPointerMessageThrower;

import ir.tapsell.mediation.billboard.internal.JsonFieldWriter;
import ir.tapsell.mediation.billboard.internal.MoshiAdapters;
import ir.tapsell.mediation.billboard.internal.StringConcat;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VisibilityJsonAdapter extends JsonAdapter<Visibility> {
    @NotNull
    public final JsonAdapter<Boolean> booleanAdapter;
    @NotNull
    public final Options options;

    public VisibilityJsonAdapter(@NotNull Moshi moshi) {
        // The order here fixes the indices that selectName returns: 0 for portrait, 1 for
        // landscape and -1 for any other key.
        Options of = Options.of("portrait", "landscape");
        this.options = of;
        JsonAdapter<Boolean> adapter = MoshiAdapters.adapter(moshi, boolean.class, "portrait",
                "moshi.adapter(Boolean::c\u2026ySet(),\n      \"portrait\")");
        this.booleanAdapter = adapter;
    }

    @Override
    @NotNull
    public Visibility fromJson(@NotNull JsonReader jsonReader) throws IOException {
        jsonReader.beginObject();
        // Boxed so that null can mean the key has not been seen yet; a repeated key simply
        // overwrites the earlier value.
        Boolean portrait = null;
        Boolean landscape = null;
        while (jsonReader.hasNext()) {
            int selectName = jsonReader.selectName(this.options);
            if (selectName != -1) {
                if (selectName != 0) {
                    if (selectName == 1) {
                        landscape = this.booleanAdapter.fromJson(jsonReader);
                        if (landscape == null) {
                            JsonDataException unexpectedNull = Util.unexpectedNull("landscape", "landscape", jsonReader);
                            throw unexpectedNull;
                        }
                    }
                } else {
                    portrait = this.booleanAdapter.fromJson(jsonReader);
                    if (portrait == null) {
                        JsonDataException unexpectedNull = Util.unexpectedNull("portrait", "portrait", jsonReader);
                        throw unexpectedNull;
                    }
                }
            } else {
                // Unknown keys are dropped together with their whole value, so extra fields do not
                // fail the parse.
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // These checks run only after endObject, so an object lacking both keys reports portrait
        // as the missing one.
        if (portrait == null) {
            JsonDataException missingProperty = Util.missingProperty("portrait", "portrait", jsonReader);
            throw missingProperty;
        }
        boolean booleanValue = portrait.booleanValue();
        if (landscape == null) {
            JsonDataException missingProperty = Util.missingProperty("landscape", "landscape", jsonReader);
            throw missingProperty;
        }
        return new Visibility(booleanValue, landscape.booleanValue());
    }

    /**
     * Writes {"portrait":…,"landscape":…}; a null value is never written as JSON null but is
     * passed to the failure helper with a hint to use nullSafe().
     */
    public void toJson(@NotNull JsonWriter jsonWriter, @Nullable Visibility visibility) throws IOException {
        if (visibility != null) {
            jsonWriter.beginObject();
            jsonWriter.name("portrait");
            JsonAdapter<Boolean> jsonAdapter = this.booleanAdapter;
            // writes the portrait value, then the name of the next field
            JsonFieldWriter.writeThenName(visibility.portrait, jsonAdapter, jsonWriter, "landscape");
            // Only the value is written here because the helper call above has already emitted the
            // landscape name.
            this.booleanAdapter.toJson(jsonWriter, Boolean.valueOf(visibility.landscape));
            jsonWriter.endObject();
            return;
        }
        NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @NotNull
    public String toString() {
        // 32 equals the character count of the label text.
        return StringConcat.build(32, "GeneratedJsonAdapter(Visibility)",
                "StringBuilder(capacity).\u2026builderAction).toString()");
    }
}
