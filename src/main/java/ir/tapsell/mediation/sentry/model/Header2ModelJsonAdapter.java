/*
 * Moshi adapter for the second envelope header, a JSON object with the keys type and content_type.
 * fromJson rejects explicit nulls, skips unknown keys and records in a bit mask which of the two
 * keys it saw. When both are present it calls the two-string constructor. Otherwise it uses
 * reflection to call a constructor that also takes the mask, which tells that constructor which
 * parameters were not read. toJson always writes both keys.
 */
package ir.tapsell.mediation.sentry.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import ir.tapsell.mediation.sentry.internal.MoshiAdapters;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import support.NullPointerMessageThrower;

public final class Header2ModelJsonAdapter extends JsonAdapter<Header2Model> {
    @NotNull
    public final JsonAdapter stringAdapter;

    @NotNull
    public final JsonReader.Options options;

    /**
     * Reflective constructor, looked up lazily and cached. It is volatile so a lookup made on one
     * thread is visible to others; a race only repeats the lookup.
     */
    @Nullable
    public volatile Constructor constructorRef;

    @NotNull
    public Header2Model fromJson(@NotNull JsonReader reader) throws IOException {
        reader.getClass();
        reader.beginObject();
        String type = null;

        String contentType = null;

        // All bits start set. Bit 0 is cleared when type is read, and bit 1 is cleared when
        // content_type is read.
        int mask0 = -1;

        while (reader.hasNext()) {
            int selection = reader.selectName(this.options);
            if (selection != -1) {
                String value;
                if (selection != 0) {
                    if (selection == 1) {
                        value = (String)this.stringAdapter.fromJson(reader);
                        if (value == null) {
                            throw Util.unexpectedNull("contentType", "content_type", reader);
                        }

                        contentType = value;
                        mask0 = mask0 & -3;
                    }
                } else {
                    value = (String)this.stringAdapter.fromJson(reader);
                    if (value == null) {
                        throw Util.unexpectedNull("type", "type", reader);
                    }

                    type = value;
                    mask0 = mask0 & -2;
                }
            } else {
                reader.skipName();
                reader.skipValue();
            }
        }

        reader.endObject();
        // -1 & -2 & -3 equals -4, so this branch runs only when both keys were read. If only type
        // was read, the mask is -2 and the reflective branch runs.
        if (mask0 == -4) {
            return new Header2Model(Objects.requireNonNull(type), Objects.requireNonNull(contentType));
        } else {
            // Reflection failures propagate unchanged, without being wrapped
            try {
                Constructor localConstructor = this.constructorRef;
                if (localConstructor == null) {
                    localConstructor = Header2Model.class.getDeclaredConstructor(String.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                    this.constructorRef = localConstructor;
                }

                // The mask is passed as the int argument and null as the marker argument. A
                // missing field arrives as null, with its bit still set in the mask.
                return (Header2Model)localConstructor.newInstance(type, contentType, mask0, null);
            } catch (ReflectiveOperationException e) {
                throw sneakyThrow(e);
            }
        }
    }

    public void toJson(@NotNull JsonWriter writer, @Nullable Header2Model value) throws IOException {
        writer.getClass();
        if (value == null) {
            NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }

        writer.beginObject();
        writer.name("type");
        this.stringAdapter.toJson(writer, value.type);
        writer.name("content_type");
        this.stringAdapter.toJson(writer, value.contentType);
        writer.endObject();
    }

    @NotNull
    public String toString() {
        return "GeneratedJsonAdapter(Header2Model)";
    }

    public Header2ModelJsonAdapter(@NotNull Moshi moshi) {
        super();
        moshi.getClass();
        JsonReader.Options options = JsonReader.Options.of("type", "content_type");
        options.getClass();
        this.options = options;
        this.stringAdapter = MoshiAdapters.adapter(moshi, String.class, "type", "moshi.adapter(String::cl\u2026emptySet(),\n      \"type\")");
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
