/*
 * Converts a stack trace between SentryEventModel.ExceptionModel.Item.StackTraceModel and a JSON
 * object whose single "frames" key holds an array. The constructor asks Moshi for a
 * List<FrameModel> adapter, so each array element is parsed by whichever adapter Moshi resolves
 * for FrameModel. The "frames" key is mandatory and may not be null, and unknown keys are skipped.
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

public final class SentryEventModel_ExceptionModel_Item_StackTraceModelJsonAdapter
        extends JsonAdapter<SentryEventModel.ExceptionModel.Item.StackTraceModel> {
    public final JsonReader.Options options;

    /**
     * Resolved for a parameterized List type so that Moshi knows the elements are FrameModel
     * objects.
     */
    public final JsonAdapter<List<SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel>>
            framesAdapter;

    public SentryEventModel_ExceptionModel_Item_StackTraceModelJsonAdapter(@NotNull Moshi moshi) {
        JsonReader.Options options = JsonReader.Options.of("frames");
        this.options = options;
        // The empty annotation set asks for the unqualified adapter, and "frames" names the field
        // in Moshi's messages.
        JsonAdapter adapter =
                moshi.adapter(
                        Types.newParameterizedType(
                                List.class,
                                SentryEventModel.ExceptionModel.Item.StackTraceModel.FrameModel.class),
                        SetsKt.emptySet(),
                        "frames");
        this.framesAdapter = adapter;
    }

    @Override
    public SentryEventModel.ExceptionModel.Item.StackTraceModel fromJson(@NotNull JsonReader reader) throws IOException {
        reader.beginObject();
        List frames = null;

        while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                case 0: {
                    // A null result is rejected at once; an empty array still passes and gives an
                    // empty frame list.
                    List parsedFrames = (List) this.framesAdapter.fromJson(reader);
                    if (parsedFrames == null) {
                        JsonDataException nullError = Util.unexpectedNull("frames", "frames", reader);
                        throw nullError;
                    }

                    frames = parsedFrames;
                    break;
                }

                case -1: {
                    // An unknown key is skipped together with its whole value, so the loop stays
                    // on the object's next key.
                    reader.skipName();
                    reader.skipValue();
                }
            }
        }

        reader.endObject();
        // Reached when "frames" never appeared, as in {} or {"other":1}; this throws instead of
        // building a trace.
        if (frames == null) {
            JsonDataException missingError = Util.missingProperty("frames", "frames", reader);
            throw missingError;
        } else {
            return new SentryEventModel.ExceptionModel.Item.StackTraceModel(frames);
        }
    }

    @Override
    public void toJson(
            @NotNull JsonWriter writer, SentryEventModel.ExceptionModel.Item.StackTraceModel value) throws IOException {
        // A null trace goes to NullPointerMessageThrower.fail instead of being written; nullSafe()
        // is the route for writing null.
        if (value == null) {
            NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }

        writer.beginObject();
        writer.name("frames");
        // The raw cast matches framesAdapter's List type, so the list is written through the same
        // adapter that reads it.
        this.framesAdapter.toJson(writer, (List) value.frames);
        writer.endObject();
    }

    @NotNull
    @Override
    public String toString() {
        // Capacity 74 is the exact length of the result: 21 prefix characters, 52 for the type
        // name and 1 for ')'.
        String description = new StringBuilder(74)
                .append("GeneratedJsonAdapter(")
                .append("SentryEventModel.ExceptionModel.Item.StackTraceModel")
                .append(')')
                .toString();
        return description;
    }
}
