/*
 * Moshi adapter that reads and writes a Position.SidePosition as a JSON object with the keys
 * elementTag, elementSide and margin. The constructor looks up one delegate adapter per field type
 * from the given Moshi instance. toJson and fromJson then hand each field's value to its delegate.
 * Reading requires all three keys with non-null values and rejects anything else with a
 * JsonDataException, while unknown keys are skipped.
 */
package ir.tapsell.mediation.billboard.ad.draw.position;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import support.NullPointerMessageThrower;

import ir.tapsell.mediation.billboard.internal.MoshiAdapters;
import ir.tapsell.mediation.billboard.internal.StringConcat;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public final class Position_SidePositionJsonAdapter extends JsonAdapter {
    /**
     * Key order here fixes the indices selectName returns in fromJson: 0 for elementTag, 1 for
     * elementSide, 2 for margin.
     */
    public final JsonReader.Options options;
    public final JsonAdapter stringAdapter;
    public final JsonAdapter tapsJsonAdapter;
    public final JsonAdapter intAdapter;

    public Position_SidePositionJsonAdapter(@NotNull Moshi moshi) {
        super();
        JsonReader.Options names = JsonReader.Options.of("elementTag", "elementSide", "margin");
        this.options = names;
        JsonAdapter adapter = MoshiAdapters.adapter(moshi, String.class, "elementTag", "moshi.adapter(String::cl…et(),\n      \"elementTag\")");
        this.stringAdapter = adapter;
        JsonAdapter elementSideJsonAdapter = MoshiAdapters.adapter(moshi, Position.Side.class, "elementSide", "moshi.adapter(Position.S…mptySet(), \"elementSide\")");
        this.tapsJsonAdapter = elementSideJsonAdapter;
        // Integer.TYPE is the primitive int class, matching the int margin field of SidePosition.
        JsonAdapter marginJsonAdapter = MoshiAdapters.adapter(moshi, Integer.TYPE, "margin", "moshi.adapter(Int::class…va, emptySet(), \"margin\")");
        this.intAdapter = marginJsonAdapter;
    }

    @Override
    public final void toJson(@NotNull JsonWriter jsonWriter, Object value) throws IOException {
        // Keys are always written in the same order, whatever order they were read in. A null
        // value is not written as JSON null but goes to NullPointerMessageThrower.fail.
        if (value != null) {
            Position.SidePosition sidePosition = (Position.SidePosition) value;
            jsonWriter.beginObject();
            jsonWriter.name("elementTag");
            this.stringAdapter.toJson(jsonWriter, sidePosition.elementTag);
            jsonWriter.name("elementSide");
            this.tapsJsonAdapter.toJson(jsonWriter, sidePosition.elementSide);
            jsonWriter.name("margin");
            this.intAdapter.toJson(jsonWriter, Integer.valueOf(sidePosition.margin));
            jsonWriter.endObject();
            return;
        }
        NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public final String toString() {
        // The first argument equals the length of the label, 43 characters.
        return StringConcat.build(43, "GeneratedJsonAdapter(Position.SidePosition)", "StringBuilder(capacity).…builderAction).toString()");
    }

    @Override
    public final Object fromJson(@NotNull JsonReader jsonReader) throws IOException {
        jsonReader.beginObject();
        // Fields start as null so the checks after the loop can tell an absent key from one that
        // was read; margin is boxed as Integer for the same reason.
        String elementTag = null;
        Position.Side elementSide = null;
        Integer margin = null;
        while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(this.options)) {
                case -1:
                    // selectName returns -1 for keys not in options; the name and its whole value,
                    // nested or not, are skipped.
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    break;
                case 0:
                    // If a key repeats, this assignment keeps the last value read.
                    elementTag = (String) this.stringAdapter.fromJson(jsonReader);
                    // An explicit JSON null fails at once with unexpectedNull, a different error
                    // from the missingProperty raised after the loop for an absent key.
                    if (elementTag == null) {
                        JsonDataException unexpectedNull = Util.unexpectedNull("elementTag", "elementTag", jsonReader);
                        throw unexpectedNull;
                    }
                    break;
                case 1:
                    elementSide = (Position.Side) this.tapsJsonAdapter.fromJson(jsonReader);
                    if (elementSide == null) {
                        JsonDataException unexpectedNull = Util.unexpectedNull("elementSide", "elementSide", jsonReader);
                        throw unexpectedNull;
                    }
                    break;
                case 2:
                    margin = (Integer) this.intAdapter.fromJson(jsonReader);
                    if (margin == null) {
                        JsonDataException unexpectedNull = Util.unexpectedNull("margin", "margin", jsonReader);
                        throw unexpectedNull;
                    }
                    break;
            }
        }
        jsonReader.endObject();
        // Absent keys are checked in this order, so for {"margin": 4} the error names elementTag
        // even though elementSide is missing too.
        if (elementTag == null) {
            JsonDataException missingProperty = Util.missingProperty("elementTag", "elementTag", jsonReader);
            throw missingProperty;
        } else if (elementSide == null) {
            JsonDataException missingProperty = Util.missingProperty("elementSide", "elementSide", jsonReader);
            throw missingProperty;
        } else if (margin != null) {
            return new Position.SidePosition(elementTag, elementSide, margin.intValue());
        } else {
            JsonDataException missingProperty = Util.missingProperty("margin", "margin", jsonReader);
            throw missingProperty;
        }
    }
}
