/*
 * Converts UserIdResponse to and from a JSON object with one string property, userId. fromJson
 * ignores other properties, keeps the last userId if the name is repeated, and fails when userId
 * is null or absent. toJson writes only that one property.
 */
package ir.tapsell.mediation.core.network.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import support.NullPointerMessageThrower;

import java.io.IOException;

import kotlin.collections.SetsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Moshi JSON adapter for {@link UserIdResponse}.
 */
public final class UserIdResponseJsonAdapter extends JsonAdapter<UserIdResponse> {
    public final JsonReader.Options options;
    public final JsonAdapter<String> stringAdapter;

    public UserIdResponseJsonAdapter(@NotNull Moshi moshi) {
        JsonReader.Options of = JsonReader.Options.of("userId");
        this.options = of;

        // Moshi's String adapter reads a JSON null as null, which fromJson then rejects for
        // userId.
        JsonAdapter<String> stringAdapter1 = moshi.adapter(String.class, SetsKt.emptySet(), "userId");
        this.stringAdapter = stringAdapter1;

    }

    @NotNull
    @Override
    public UserIdResponse fromJson(@NotNull JsonReader reader) throws IOException {
        String userId = null;
        reader.beginObject();

        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                // Unknown names are skipped along with their values.
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    userId = this.stringAdapter.fromJson(reader);
                    // Only a null is rejected here; an empty string "" passes and becomes the user
                    // id.
                    if (userId == null) {
                        throw Util.unexpectedNull("userId", "userId", reader);
                    }
                    break;
                default:
                    break;
            }
        }
        reader.endObject();

        // Covers an object with no userId name at all, which the loop alone cannot detect.
        if (userId == null) {
            throw Util.missingProperty("userId", "userId", reader);
        }

        return new UserIdResponse(userId);
    }

    @Override
    public void toJson(@NotNull JsonWriter writer, UserIdResponse value) throws IOException {
        if (value == null) {
            // A null response is refused with a message pointing to nullSafe(), and nothing is
            // written.
            NullPointerMessageThrower.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }

        writer.beginObject();
        writer.name("userId");
        this.stringAdapter.toJson(writer, value.userId);
        writer.endObject();
    }

    @NotNull
    @Override
    public String toString() {
        return "GeneratedJsonAdapter(UserIdResponse)";
    }
}
