/*
 * Moshi adapter for Shape.Rounded, whose four corner radii are stored under topLeftRadius,
 * topRightRadius, bottomLeftRadius and bottomRightRadius. One int delegate adapter serves all four
 * fields. fromJson records in a bit mask which keys arrived. When all four are present it calls
 * the public constructor; otherwise it reaches the synthetic default-arguments constructor by
 * reflection, cached in constructorRef, so absent corners get the class's defaults. Errors inside
 * fromJson are rethrown unchanged.
 */
package ir.tapsell.mediation.billboard.ad.draw.shape;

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
import java.lang.reflect.Constructor;

import org.jetbrains.annotations.NotNull;

public final class Shape_RoundedJsonAdapter extends JsonAdapter {
    /**
     * Declared volatile so a constructor found by one thread is seen fully by others; two threads
     * racing here only repeat the same lookup.
     */
    public volatile Constructor constructorRef;
    public final JsonReader.Options options;
    public final JsonAdapter intAdapter;

    public Shape_RoundedJsonAdapter(@NotNull Moshi moshi) {
        super();
        JsonReader.Options names = JsonReader.Options.of("topLeftRadius", "topRightRadius", "bottomLeftRadius", "bottomRightRadius");
        this.options = names;
        // Looked up once under the topLeftRadius name and reused for the other three corners,
        // since all four are ints.
        JsonAdapter adapter = MoshiAdapters.adapter(moshi, Integer.TYPE, "topLeftRadius", "moshi.adapter(Int::class…),\n      \"topLeftRadius\")");
        this.intAdapter = adapter;
    }

    @Override
    public final void toJson(@NotNull JsonWriter jsonWriter, Object value) throws IOException {
        // All four corners are written in a fixed order. A null value goes to
        // NullPointerMessageThrower.fail instead of being written as JSON null.
        if (value != null) {
            Shape.Rounded rounded = (Shape.Rounded) value;
            jsonWriter.beginObject();
            jsonWriter.name("topLeftRadius");
            this.intAdapter.toJson(jsonWriter, Integer.valueOf(rounded.topLeftRadius));
            jsonWriter.name("topRightRadius");
            this.intAdapter.toJson(jsonWriter, Integer.valueOf(rounded.topRightRadius));
            jsonWriter.name("bottomLeftRadius");
            this.intAdapter.toJson(jsonWriter, Integer.valueOf(rounded.bottomLeftRadius));
            jsonWriter.name("bottomRightRadius");
            this.intAdapter.toJson(jsonWriter, Integer.valueOf(rounded.bottomRightRadius));
            jsonWriter.endObject();
            return;
        }
        NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public final String toString() {
        return StringConcat.build(35, "GeneratedJsonAdapter(Shape.Rounded)", "StringBuilder(capacity).…builderAction).toString()");
    }

    @Override
    public final Object fromJson(@NotNull JsonReader jsonReader) {
        try {
            // Every corner starts with the same Integer 0, used as a placeholder for absent keys.
            // Sharing that object is harmless because Integer is immutable and each variable is
            // reassigned on its own.
            Integer topLeft = Integer.valueOf(0);
            jsonReader.beginObject();
            Integer topRight = topLeft;
            Integer bottomLeft = topRight;
            Integer bottomRight = bottomLeft;
            // Bit mask of properties left at their defaults, for the synthetic default-arguments constructor.
            int mask = -1;
            while (jsonReader.hasNext()) {
                switch (jsonReader.selectName(this.options)) {
                    case -1:
                        jsonReader.skipName();
                        jsonReader.skipValue();
                        continue;
                    case 0:
                        topLeft = (Integer) this.intAdapter.fromJson(jsonReader);
                        if (topLeft == null) {
                            JsonDataException unexpectedNull = Util.unexpectedNull("topLeftRadius", "topLeftRadius", jsonReader);
                            throw unexpectedNull;
                        }
                        // Each corner clears its own bit: -2, -3, -5 and -9 are ~1, ~2, ~4 and ~8,
                        // so bits 0 to 3 track topLeft, topRight, bottomLeft and bottomRight.
                        mask &= -2;
                        continue;
                    case 1:
                        topRight = (Integer) this.intAdapter.fromJson(jsonReader);
                        if (topRight == null) {
                            JsonDataException unexpectedNull = Util.unexpectedNull("topRightRadius", "topRightRadius", jsonReader);
                            throw unexpectedNull;
                        }
                        mask &= -3;
                        // break only leaves the switch, so control returns to the loop test just
                        // as with continue in the other cases.
                        break;
                    case 2:
                        bottomLeft = (Integer) this.intAdapter.fromJson(jsonReader);
                        if (bottomLeft == null) {
                            JsonDataException unexpectedNull = Util.unexpectedNull("bottomLeftRadius", "bottomLeftRadius", jsonReader);
                            throw unexpectedNull;
                        }
                        mask &= -5;
                        continue;
                    case 3:
                        bottomRight = (Integer) this.intAdapter.fromJson(jsonReader);
                        if (bottomRight == null) {
                            JsonDataException unexpectedNull = Util.unexpectedNull("bottomRightRadius", "bottomRightRadius", jsonReader);
                            throw unexpectedNull;
                        }
                        mask &= -9;
                        continue;
                    default:
                        continue;
                }
            }
            jsonReader.endObject();
            // -16 is -1 with the low four bits cleared, meaning all four corners were read.
            // Example: with only topLeftRadius and bottomRightRadius present, the mask is -1 & ~1
            // & ~8 = -10. The reflective path then runs with placeholder zeros for the other two
            // corners.
            if (mask == -16) {
                return new Shape.Rounded(topLeft.intValue(), topRight.intValue(), bottomLeft.intValue(), bottomRight.intValue());
            }
            Constructor constructor = this.constructorRef;
            if (constructor == null) {
                Class cls = Shape.Rounded.class;
                Class<Integer> intType = Integer.TYPE;
                // Four corner ints, then the mask int, then the marker type; this order must match
                // the arguments passed to newInstance below.
                Class[] clsArr = new Class[6];
                clsArr[0] = intType;
                clsArr[1] = intType;
                clsArr[2] = intType;
                clsArr[3] = intType;
                clsArr[4] = intType;
                clsArr[5] = Util.DEFAULT_CONSTRUCTOR_MARKER;
                constructor = cls.getDeclaredConstructor(clsArr);
                this.constructorRef = constructor;
            }
            // The marker argument is null. The mask makes the constructor replace the placeholder
            // zeros of absent corners with the class's defaults.
            Object newInstance = constructor.newInstance(new Object[]{topLeft, topRight, bottomLeft, bottomRight, Integer.valueOf(mask), null});
            return (Shape.Rounded) newInstance;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable escapes as is without being
        // declared.
        throw (T) thrown;
    }
}
