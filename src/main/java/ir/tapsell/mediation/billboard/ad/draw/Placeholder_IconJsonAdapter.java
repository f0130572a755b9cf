/*
 * Reads and writes Placeholder.Icon as a JSON object with the keys color, backgroundColor, size
 * and name. fromJson records in a bit mask which of the defaultable keys it saw. If both appeared,
 * it calls the plain four-argument constructor. Otherwise it calls a reflected, defaults-aware
 * constructor that is cached on first use. Only name is required, and toJson always writes all
 * four keys in a fixed order.
 */
package ir.tapsell.mediation.billboard.ad.draw;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import support.NullPointerMessageThrower;

import ir.tapsell.mediation.billboard.ad.Color;
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize;
import ir.tapsell.mediation.billboard.internal.MoshiAdapters;
import ir.tapsell.mediation.billboard.internal.StringConcat;

import java.io.IOException;
import java.lang.reflect.Constructor;

import org.jetbrains.annotations.NotNull;

public final class Placeholder_IconJsonAdapter extends JsonAdapter {
    /**
     * selectName returns each key's position in this list: 0 color, 1 backgroundColor, 2 size, 3
     * name, and -1 for any other key.
     */
    public final JsonReader.Options options;
    /**
     * A single Color.Jsonized adapter reads and writes both color and backgroundColor.
     */
    public final JsonAdapter colorAdapter;
    public final JsonAdapter sizeAdapter;
    public final JsonAdapter nameAdapter;
    /**
     * Filled lazily by fromJson. It is volatile so that a constructor stored by one thread is seen
     * by others; two racing first calls just look it up twice.
     */
    public volatile Constructor<Placeholder.Icon> constructor;

    public Placeholder_IconJsonAdapter(@NotNull Moshi moshi) {
        JsonAdapter adapter;
        JsonAdapter adapter2;
        JsonAdapter adapter3;
        JsonReader.Options of = JsonReader.Options.of("color", "backgroundColor", "size", "name");
        this.options = of;
        adapter = MoshiAdapters.adapter(moshi, Color.Jsonized.class, "color", "moshi.adapter(Color.Json…ava, emptySet(), \"color\")");
        this.colorAdapter = adapter;
        adapter2 = MoshiAdapters.adapter(moshi, DimensionSize.class, "size", "moshi.adapter(DimensionS…java, emptySet(), \"size\")");
        this.sizeAdapter = adapter2;
        adapter3 = MoshiAdapters.adapter(moshi, String.class, "name", "moshi.adapter(String::cl…emptySet(),\n      \"name\")");
        this.nameAdapter = adapter3;
    }

    @Override
    public final Object fromJson(JsonReader reader) {
        try {
            reader.beginObject();
            // Starts with every bit set. Reading backgroundColor clears bit 1 and reading size
            // clears bit 2; color and name clear no bit. A bit still set marks a parameter the
            // constructor should default.
            int i = -1;
            Color.Jsonized jsonized = null;
            Color.Jsonized jsonized2 = null;
            DimensionSize dimensionSize = null;
            String str = null;
            while (reader.hasNext()) {
                switch (reader.selectName(this.options)) {
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        // color has no null check and no bit, so an absent color and a JSON null
                        // color both reach the constructor as null.
                        jsonized = (Color.Jsonized) this.colorAdapter.fromJson(reader);
                        break;
                    case 1:
                        jsonized2 = (Color.Jsonized) this.colorAdapter.fromJson(reader);
                        i &= -3;
                        break;
                    case 2:
                        dimensionSize = (DimensionSize) this.sizeAdapter.fromJson(reader);
                        i &= -5;
                        break;
                    case 3:
                        str = (String) this.nameAdapter.fromJson(reader);
                        // An explicit JSON null for name fails here, while an absent name fails
                        // only after the loop.
                        if (str == null) {
                            JsonDataException unexpectedNull = Util.unexpectedNull("name", "name", reader);
                            throw unexpectedNull;
                        }
                        break;
                }
            }
            reader.endObject();
            // -7 is -1 with bits 1 and 2 cleared, so both backgroundColor and size were read.
            // Example: if only name and size are read, i is -1 & -5 = -5. That skips this branch,
            // and the reflected constructor receives mask -5, which defaults backgroundColor.
            if (i == -7) {
                if (str != null) {
                    return new Placeholder.Icon(jsonized, jsonized2, dimensionSize, str);
                }
                JsonDataException missingProperty = Util.missingProperty("name", "name", reader);
                throw missingProperty;
            }
            Constructor<Placeholder.Icon> constructor = this.constructor;
            if (constructor == null) {
                // The trailing int mask and marker parameter pick out the constructor that
                // substitutes a default for each parameter whose mask bit is still set.
                constructor = Placeholder.Icon.class.getDeclaredConstructor(Color.Jsonized.class, Color.Jsonized.class, DimensionSize.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructor = constructor;
            }
            if (str != null) {
                Placeholder.Icon newInstance = constructor.newInstance(jsonized, jsonized2, dimensionSize, str, Integer.valueOf(i), null);
                return newInstance;
            }
            JsonDataException missingProperty2 = Util.missingProperty("name", "name", reader);
            throw missingProperty2;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void toJson(JsonWriter writer, Object icon) throws IOException {
        Placeholder.Icon icon2 = (Placeholder.Icon) icon;
        if (icon2 != null) {
            writer.beginObject();
            writer.name("color");
            this.colorAdapter.toJson(writer, icon2.color);
            writer.name("backgroundColor");
            this.colorAdapter.toJson(writer, icon2.backgroundColor);
            writer.name("size");
            this.sizeAdapter.toJson(writer, icon2.getSize());
            writer.name("name");
            this.nameAdapter.toJson(writer, icon2.name);
            writer.endObject();
            return;
        }
        NullPointerMessageThrower.throwNullPointer("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override
    public final String toString() {
        // 38 is the length of the label string.
        return StringConcat.build(38, "GeneratedJsonAdapter(Placeholder.Icon)", "StringBuilder(capacity).…builderAction).toString()");
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
