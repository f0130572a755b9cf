/*
 * Reads and writes Event.Impression as a JSON object with the keys suggestionId, time and id.
 * suggestionId fills the first constructor argument and is required, while time and id may be
 * absent. fromJson records in a bit mask which optional keys arrived. When both are present it
 * calls the plain constructor; otherwise it looks up, once, the constructor that takes the mask
 * and a marker, so the class supplies its own defaults for the absent fields. One String adapter
 * serves both suggestionId and id, and toJson writes all three keys for a non-null value.
 */
package ir.tapsell.mediation.billboard.ad.event;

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
import ir.tapsell.mediation.core.utils.common.Time;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Event_ImpressionJsonAdapter extends JsonAdapter<Event.Impression> {
    /**
     * Filled after the first reflective lookup and reused afterwards; it is volatile so other
     * threads see it, and a race only repeats the lookup.
     */
    @Nullable
    public volatile Constructor<Event.Impression> impressionConstructor;
    @NotNull
    public final Options options;
    @NotNull
    public final JsonAdapter<String> stringAdapter;
    @NotNull
    public final JsonAdapter<Time> timeAdapter;

    public Event_ImpressionJsonAdapter(@NotNull Moshi moshi) {
        Options of = Options.of("suggestionId", "time", "id");
        this.options = of;
        JsonAdapter<String> adapter = MoshiAdapters.adapter(moshi, String.class, "adId",
                "moshi.adapter(String::cl\u2026emptySet(),\n      \"adId\")");
        this.stringAdapter = adapter;
        JsonAdapter<Time> timeJsonAdapter = MoshiAdapters.adapter(moshi, Time.class, "time",
                "moshi.adapter(Time::clas\u2026java, emptySet(), \"time\")");
        this.timeAdapter = timeJsonAdapter;
    }

    @Override
    @NotNull
    public Event.Impression fromJson(@NotNull JsonReader jsonReader) {
        try {
            jsonReader.beginObject();
            String adId = null;
            String id = null;
            Time time = null;
            // a cleared bit marks a defaulted field that was read: 2 = time, 4 = id
            int i = -1;
            while (jsonReader.hasNext()) {
                int selectName = jsonReader.selectName(this.options);
                if (selectName != -1) {
                    if (selectName != 0) {
                        if (selectName != 1) {
                            if (selectName == 2) {
                                id = this.stringAdapter.fromJson(jsonReader);
                                if (id == null) {
                                    JsonDataException unexpectedNull = Util.unexpectedNull("id", "id", jsonReader);
                                    throw unexpectedNull;
                                }
                                i &= -5;
                            }
                        } else {
                            time = (Time) this.timeAdapter.fromJson(jsonReader);
                            if (time == null) {
                                JsonDataException unexpectedNull = Util.unexpectedNull("time", "time", jsonReader);
                                throw unexpectedNull;
                            }
                            i &= -3;
                        }
                    } else {
                        adId = this.stringAdapter.fromJson(jsonReader);
                        if (adId == null) {
                            // The error names both the property adId and the JSON key
                            // suggestionId, so the message shows the name that appears on the
                            // wire.
                            JsonDataException unexpectedNull = Util.unexpectedNull("adId", "suggestionId", jsonReader);
                            throw unexpectedNull;
                        }
                    }
                } else {
                    jsonReader.skipName();
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            // -1 & -3 & -5 = -7, so this branch runs only when both time and id were read, which
            // means the requireNonNull calls below cannot fail.
            if (i == -7) {
                if (adId != null) {
                    return new Event.Impression(adId, Objects.requireNonNull(time), Objects.requireNonNull(id));
                }
                JsonDataException missingProperty = Util.missingProperty("adId", "suggestionId", jsonReader);
                throw missingProperty;
            }
            Constructor<Event.Impression> constructor = this.impressionConstructor;
            if (constructor == null) {
                // Selects the constructor that takes an extra int mask and a marker argument; each
                // set bit in the mask makes the constructor use the default for that position.
                constructor = Event.Impression.class.getDeclaredConstructor(String.class, Time.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.impressionConstructor = constructor;
            }
            Object[] args = new Object[5];
            // suggestionId is checked only after the constructor lookup, so a missing key still
            // ends in a missing-property error on this path.
            if (adId != null) {
                args[0] = adId;
                args[1] = time;
                args[2] = id;
                // For example, if only time was read, the mask is -1 & -3 = -3; bit 4 is still
                // set, so id takes its default while time is passed through.
                args[3] = Integer.valueOf(i);
                args[4] = null;
                Event.Impression newInstance = constructor.newInstance(args);
                return newInstance;
            }
            JsonDataException missingProperty = Util.missingProperty("adId", "suggestionId", jsonReader);
            throw missingProperty;
        } catch (Throwable thrown) {
            // Everything thrown inside the try, including the checked exceptions from reflection
            // and any JsonDataException, is rethrown unchanged even though fromJson declares no
            // checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    public void toJson(@NotNull JsonWriter jsonWriter, @Nullable Event.Impression impression) throws IOException {
        if (impression != null) {
            jsonWriter.beginObject();
            jsonWriter.name("suggestionId");
            // The value written under suggestionId comes from getSuggestionId(), the counterpart
            // of the key that fromJson reads into the first constructor argument.
            this.stringAdapter.toJson(jsonWriter, impression.getSuggestionId());
            jsonWriter.name("time");
            this.timeAdapter.toJson(jsonWriter, impression.time);
            jsonWriter.name("id");
            this.stringAdapter.toJson(jsonWriter, impression.id);
            jsonWriter.endObject();
            return;
        }
        NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @NotNull
    public String toString() {
        return StringConcat.build(38, "GeneratedJsonAdapter(Event.Impression)",
                "StringBuilder(capacity).\u2026builderAction).toString()");
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as itself; the
        // return type only lets callers write throw in front of the call.
        throw (T) thrown;
    }
}
