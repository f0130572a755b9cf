/*
 * Moshi adapter for ExtraParams, a JSON object with two optional map properties: "packageParams"
 * (string to boolean) and "developerParams" (string to string). While reading, a bit mask records
 * which keys appeared. When both keys appeared, the plain constructor is called; otherwise the
 * Kotlin defaults constructor is called by reflection, so any missing property gets its declared
 * default. Writing always produces both keys.
 */
package ir.tapsell.mediation.network.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import support.NullPointerMessageThrower;

import ir.tapsell.mediation.internal.StringBuilders;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Map;

import kotlin.collections.SetsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ExtraParamsJsonAdapter extends JsonAdapter<ExtraParams> {
    @NotNull
    public final JsonReader.Options nameOptions;

    @NotNull
    public final JsonAdapter<Map<String, Boolean>> packageParamsAdapter;

    @NotNull
    public final JsonAdapter<Map<String, String>> developerParamsAdapter;

    /**
     * Holds the reflective defaults constructor, which is looked up the first time it is needed.
     * The field is volatile so a stored lookup is visible to other threads, although concurrent
     * callers may each perform the lookup.
     */
    @Nullable
    public volatile Constructor<ExtraParams> constructorCache;

    public ExtraParamsJsonAdapter(@NotNull Moshi moshi) {
        JsonReader.Options options = JsonReader.Options.of("packageParams", "developerParams");
        this.nameOptions = options;

        JsonAdapter<Map<String, Boolean>> adapter = moshi.adapter(Types.newParameterizedType(Map.class, String.class, Boolean.class), SetsKt.emptySet(), "packageParams");
        this.packageParamsAdapter = adapter;

        JsonAdapter<Map<String, String>> adapter1 = moshi.adapter(Types.newParameterizedType(Map.class, String.class, String.class), SetsKt.emptySet(), "developerParams");
        this.developerParamsAdapter = adapter1;
    }

    @Override
    @NotNull
    public final ExtraParams fromJson(@NotNull JsonReader reader) throws IOException {
        try {
            reader.beginObject();
            Map<String, Boolean> packageParams = null;
            Map<String, String> developerParams = null;
            // A cleared bit marks a property read from JSON; set bits are filled in by the defaults constructor
            int mask0 = -1;
            while (reader.hasNext()) {
                switch (reader.selectName(nameOptions)) {
                    case 0:
                        // There is no null check here. A JSON null is accepted, passed on as null,
                        // and still clears the property's bit.
                        packageParams = packageParamsAdapter.fromJson(reader);
                        // -2 is every bit except bit 0 (value 1), so this marks packageParams as
                        // read.
                        mask0 = mask0 & -2;
                        break;
                    case 1:
                        developerParams = developerParamsAdapter.fromJson(reader);
                        // -3 is every bit except bit 1 (value 2), so this marks developerParams as
                        // read.
                        mask0 = mask0 & -3;
                        break;
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                }
            }
            reader.endObject();
            // -4 means bits 0 and 1 are both cleared, so both keys were read. Example: if only
            // "packageParams" is present, the mask is -1 & -2 = -2. The defaults constructor is
            // then used, and it supplies developerParams.
            if (mask0 == -4) {
                return new ExtraParams(packageParams, developerParams);
            } else {
                Constructor<ExtraParams> localConstructor = this.constructorCache;
                if (localConstructor == null) {
                    // The defaults constructor takes the two maps, the int mask and a trailing
                    // marker parameter; null is passed for the marker below.
                    localConstructor = ExtraParams.class.getDeclaredConstructor(Map.class, Map.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                    constructorCache = localConstructor;
                }
                return localConstructor.newInstance(packageParams, developerParams, mask0, null);

            }
        } catch (ReflectiveOperationException e) {
            // A reflection failure leaves this method as the original checked exception, even
            // though fromJson does not declare it.
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void toJson(@NotNull JsonWriter jsonWriter, ExtraParams extraParams) throws IOException {
        if (extraParams == null) {
            NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }
        jsonWriter.beginObject();
        jsonWriter.name("packageParams");
        packageParamsAdapter.toJson(jsonWriter, extraParams.packageParams);
        jsonWriter.name("developerParams");
        developerParamsAdapter.toJson(jsonWriter, extraParams.developerParams);
        jsonWriter.endObject();
    }

    @Override
    @NotNull
    public final String toString() {
        return StringBuilders.build(33, "GeneratedJsonAdapter(ExtraParams)",
                "StringBuilder(capacity).\u2026builderAction).toString()");
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked at run time, so the exception propagates unchanged.
        throw (T) thrown;
    }
}
