/*
 * Converts SessionActivity values to and from JSON objects with the keys name, startTime,
 * originalStartTime and duration, giving each value to a Moshi adapter looked up once in the
 * constructor. Reading matches each key against the options table, skips unknown keys, and fails
 * at once on an explicit JSON null. After the object closes, it fails on any of the four keys that
 * never appeared. Writing always emits all four keys in the same order and refuses a null
 * SessionActivity.
 */
package ir.tapsell.mediation.session;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import support.NullPointerMessageThrower;

import ir.tapsell.mediation.core.utils.common.Time;

import java.io.IOException;

import kotlin.collections.SetsKt;

import org.jetbrains.annotations.NotNull;

public final class SessionActivityJsonAdapter extends JsonAdapter<SessionActivity> {
    public final JsonReader.Options options;
    public final JsonAdapter longAdapter;
    public final JsonAdapter stringAdapter;
    public final JsonAdapter timeAdapter;

    public SessionActivityJsonAdapter(@NotNull Moshi moshi) {
        // The position of each key here is the index that selectName returns in fromJson (0 name,
        // 1 startTime, 2 originalStartTime, 3 duration), so reordering these strings without
        // reordering the branches would put values into the wrong fields.
        JsonReader.Options options = JsonReader.Options.of("name", "startTime", "originalStartTime", "duration");
        this.options = options;
        JsonAdapter stringAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "name");
        this.stringAdapter = stringAdapter;
        // One Time adapter is used for both startTime and originalStartTime.
        JsonAdapter timeAdapter = moshi.adapter(Time.class, SetsKt.emptySet(), "startTime");
        this.timeAdapter = timeAdapter;
        // Long.TYPE requests the primitive long adapter, because duration is stored as a primitive
        // long in SessionActivity.
        JsonAdapter longAdapter = moshi.adapter(Long.TYPE, SetsKt.emptySet(), "duration");
        this.longAdapter = longAdapter;
    }

    @Override
    public SessionActivity fromJson(JsonReader jsonReader) throws IOException {
        jsonReader.beginObject();
        // The locals start as null so that, after the loop, a null value means its key was absent;
        // explicit JSON nulls never get that far because they throw inside the loop.
        String name = null;
        Time startTime = null;
        Time originalStartTime = null;
        Long duration = null;
        while (jsonReader.hasNext()) {
            int selectName = jsonReader.selectName(this.options);
            // A result of -1 means the key is not in the options table.
            if (selectName != -1) {
                if (selectName == 0) {
                    name = (String) this.stringAdapter.fromJson(jsonReader);
                    // This throws unexpectedNull for an explicit JSON null, while an absent key is
                    // reported as missingProperty after the loop, so callers can tell the two
                    // cases apart.
                    if (name == null) {
                        JsonDataException unexpectedNull = Util.unexpectedNull("name", "name", jsonReader);
                        throw unexpectedNull;
                    }
                } else if (selectName == 1) {
                    startTime = (Time) this.timeAdapter.fromJson(jsonReader);
                    if (startTime == null) {
                        JsonDataException unexpectedNull = Util.unexpectedNull("startTime", "startTime", jsonReader);
                        throw unexpectedNull;
                    }
                } else if (selectName == 2) {
                    originalStartTime = (Time) this.timeAdapter.fromJson(jsonReader);
                    if (originalStartTime == null) {
                        JsonDataException unexpectedNull = Util.unexpectedNull("originalStartTime", "originalStartTime", jsonReader);
                        throw unexpectedNull;
                    }
                } else if (selectName == 3) {
                    duration = (Long) this.longAdapter.fromJson(jsonReader);
                    if (duration == null) {
                        JsonDataException unexpectedNull = Util.unexpectedNull("duration", "duration", jsonReader);
                        throw unexpectedNull;
                    }
                }
            } else {
                // Both the unknown key and its value must be consumed, otherwise the next hasNext
                // and selectName calls would start from the wrong position in the stream.
                jsonReader.skipName();
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // The checks run in a fixed order and stop at the first gap, so only one missing key is
        // ever reported; for example, an object holding only duration fails on name, not on
        // startTime.
        if (name == null) {
            JsonDataException missingProperty = Util.missingProperty("name", "name", jsonReader);
            throw missingProperty;
        } else if (startTime == null) {
            JsonDataException missingProperty = Util.missingProperty("startTime", "startTime", jsonReader);
            throw missingProperty;
        } else if (originalStartTime == null) {
            JsonDataException missingProperty = Util.missingProperty("originalStartTime", "originalStartTime", jsonReader);
            throw missingProperty;
        } else if (duration != null) {
            // If a key appears twice, the later value overwrites the earlier one, and that is the
            // value passed to the constructor.
            return new SessionActivity(name, startTime, originalStartTime, duration.longValue());
        } else {
            JsonDataException missingProperty = Util.missingProperty("duration", "duration", jsonReader);
            throw missingProperty;
        }
    }

    @Override
    public void toJson(JsonWriter jsonWriter, SessionActivity sessionActivity) throws IOException {
        // A null SessionActivity is rejected rather than written as JSON null, and the message
        // points callers to nullSafe() for nullable values.
        if (sessionActivity != null) {
            jsonWriter.beginObject();
            jsonWriter.name("name");
            this.stringAdapter.toJson(jsonWriter, sessionActivity.name);
            jsonWriter.name("startTime");
            this.timeAdapter.toJson(jsonWriter, sessionActivity.startTime);
            jsonWriter.name("originalStartTime");
            this.timeAdapter.toJson(jsonWriter, sessionActivity.originalStartTime);
            jsonWriter.name("duration");
            this.longAdapter.toJson(jsonWriter, Long.valueOf(sessionActivity.duration));
            jsonWriter.endObject();
            return;
        }
        NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public String toString() {
        // The capacity of 37 is the exact length of the literal appended next.
        StringBuilder sb = new StringBuilder(37);
        sb.append("GeneratedJsonAdapter(SessionActivity)");
        String result = sb.toString();
        return result;
    }
}
