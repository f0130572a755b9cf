/*
 * Moshi adapter that reads and writes the first envelope header as a JSON object with the keys
 * event_id, sent_at and dsn, mapped to eventId, time and dsn. One String adapter serves all three
 * fields. fromJson rejects explicit nulls and missing keys and skips unknown keys, and toJson
 * always writes the three keys in that order.
 */
package ir.tapsell.mediation.sentry.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import ir.tapsell.mediation.sentry.internal.MoshiAdapters;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import support.NullPointerMessageThrower;

public final class Header1ModelJsonAdapter extends JsonAdapter<Header1Model> {
    @NotNull
    public final JsonAdapter stringAdapter;

    @NotNull
    public final JsonReader.Options options;

    @NotNull
    public Header1Model fromJson(@NotNull JsonReader reader) throws IOException {
        // getClass serves as a null check: a null reader throws NullPointerException here.
        reader.getClass();
        reader.beginObject();
        String eventId = null;

        String time = null;

        String dsn = null;

        while (reader.hasNext()) {
            // selectName returns the index of the matched name in options, so cases 0, 1 and 2
            // follow the order given to Options.of. A result of -1 means an unknown key, and both
            // its name and its value are skipped.
            switch(reader.selectName(this.options)) {
                case -1:
                    reader.skipName();
                    reader.skipValue();
                    break;
                case 0:
                    String value = (String)this.stringAdapter.fromJson(reader);
                    if (value == null) {
                        throw Util.unexpectedNull("eventId", "event_id", reader);
                    }

                    // If a key appears twice, the later value overwrites the earlier one.
                    eventId = value;
                    break;
                case 1:
                    value = (String)this.stringAdapter.fromJson(reader);
                    if (value == null) {
                        throw Util.unexpectedNull("time", "sent_at", reader);
                    }

                    time = value;
                    break;
                case 2:
                    value = (String)this.stringAdapter.fromJson(reader);
                    if (value == null) {
                        throw Util.unexpectedNull("dsn", "dsn", reader);
                    }

                    dsn = value;
            }
        }

        reader.endObject();
        // The checks run in field order, so if both event_id and dsn are absent, the error names
        // eventId.
        if (eventId == null) {
            throw Util.missingProperty("eventId", "event_id", reader);
        } else if (time == null) {
            throw Util.missingProperty("time", "sent_at", reader);
        } else if (dsn == null) {
            throw Util.missingProperty("dsn", "dsn", reader);
        } else {
            return new Header1Model(eventId, time, dsn);
        }
    }

    public void toJson(@NotNull JsonWriter writer, @Nullable Header1Model value) throws IOException {
        writer.getClass();
        if (value == null) {
            // A null value is handed to NullPointerMessageThrower.fail and nothing is written; the
            // message points to nullSafe for nullable use.
            NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }

        writer.beginObject();
        writer.name("event_id");
        this.stringAdapter.toJson(writer, value.eventId);
        writer.name("sent_at");
        this.stringAdapter.toJson(writer, value.time);
        writer.name("dsn");
        this.stringAdapter.toJson(writer, value.dsn);
        writer.endObject();
    }

    @NotNull
    public String toString() {
        return "GeneratedJsonAdapter(Header1Model)";
    }

    public Header1ModelJsonAdapter(@NotNull Moshi moshi) {
        super();
        moshi.getClass();
        // The order here defines the indices used by the switch in fromJson. Reordering the names
        // without reordering the cases would swap the fields.
        JsonReader.Options options = JsonReader.Options.of("event_id", "sent_at", "dsn");
        options.getClass();
        this.options = options;
        this.stringAdapter = MoshiAdapters.adapter(moshi, String.class, "eventId", "moshi.adapter(String::cl\u2026tySet(),\n      \"eventId\")");
    }
}
