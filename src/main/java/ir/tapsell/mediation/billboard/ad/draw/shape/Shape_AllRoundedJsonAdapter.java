/*
 * Moshi adapter for Shape.AllRounded, stored as a JSON object with a single int key, radius.
 * toJson always writes the radius. fromJson uses the one-argument constructor when radius is
 * present. Otherwise it calls the class's synthetic default-arguments constructor through
 * reflection, cached in constructorRef, so the class's own default radius applies. Every failure
 * inside fromJson is rethrown unchanged through rethrow.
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

public final class Shape_AllRoundedJsonAdapter extends JsonAdapter {
    /**
     * Declared volatile so a constructor found by one thread is seen fully by others; two threads
     * racing here only repeat the same lookup.
     */
    public volatile Constructor constructorRef;
    public final JsonReader.Options options;
    public final JsonAdapter intAdapter;

    public Shape_AllRoundedJsonAdapter(@NotNull Moshi moshi) {
        super();
        JsonReader.Options names = JsonReader.Options.of("radius");
        this.options = names;
        JsonAdapter adapter = MoshiAdapters.adapter(moshi, Integer.TYPE, "radius", "moshi.adapter(Int::class…va, emptySet(), \"radius\")");
        this.intAdapter = adapter;
    }

    @Override
    public final void toJson(@NotNull JsonWriter jsonWriter, Object value) throws IOException {
        if (value != null) {
            Shape.AllRounded allRounded = (Shape.AllRounded) value;
            jsonWriter.beginObject();
            jsonWriter.name("radius");
            this.intAdapter.toJson(jsonWriter, Integer.valueOf(allRounded.radius));
            jsonWriter.endObject();
            return;
        }
        NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public final String toString() {
        return StringConcat.build(38, "GeneratedJsonAdapter(Shape.AllRounded)", "StringBuilder(capacity).…builderAction).toString()");
    }

    @Override
    public final Object fromJson(@NotNull JsonReader jsonReader) {
        try {
            // 0 is only a placeholder passed to the reflective constructor when the key is absent;
            // the mask tells that constructor to ignore it.
            Integer radius = Integer.valueOf(0);
            jsonReader.beginObject();
            // Bit mask of properties left at their defaults, for the synthetic default-arguments constructor.
            int mask = -1;
            while (jsonReader.hasNext()) {
                switch (jsonReader.selectName(this.options)) {
                    case -1:
                        jsonReader.skipName();
                        jsonReader.skipValue();
                        break;
                    case 0:
                        radius = (Integer) this.intAdapter.fromJson(jsonReader);
                        if (radius == null) {
                            JsonDataException unexpectedNull = Util.unexpectedNull("radius", "radius", jsonReader);
                            throw unexpectedNull;
                        }
                        // Clears bit 0, the only property bit, so mask == -2 means radius was
                        // read. Example: {"radius": 12} gives mask -2 and new AllRounded(12),
                        // while {} keeps mask -1 and takes the reflective path.
                        mask = -2;
                        break;
                }
            }
            jsonReader.endObject();
            if (mask == -2) {
                return new Shape.AllRounded(radius.intValue());
            }
            Constructor constructor = this.constructorRef;
            if (constructor == null) {
                // Parameters of the default-arguments constructor: radius, the mask, then the
                // marker type that sets it apart from the public constructor.
                Class cls = Shape.AllRounded.class;
                Class[] clsArr = new Class[3];
                clsArr[0] = Integer.TYPE;
                clsArr[1] = Integer.TYPE;
                clsArr[2] = Util.DEFAULT_CONSTRUCTOR_MARKER;
                constructor = cls.getDeclaredConstructor(clsArr);
                this.constructorRef = constructor;
            }
            // The marker argument is passed as null, since only its type is used to pick the
            // constructor.
            Object newInstance = constructor.newInstance(new Object[]{radius, Integer.valueOf(mask), null});
            return (Shape.AllRounded) newInstance;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at run time and the original throwable
        // propagates. The caller's throw statement only tells the compiler that the branch ends.
        throw (T) thrown;
    }
}
