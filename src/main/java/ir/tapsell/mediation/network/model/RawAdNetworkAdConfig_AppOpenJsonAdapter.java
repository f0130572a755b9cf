/*
 * Moshi adapter for the app-open variant of RawAdNetworkAdConfig, using the JSON keys "adNetwork",
 * "zoneId", "gapTime", "timeout" and "options". The first four are required and must not be null.
 * The options key may be absent; in that case the Kotlin defaults constructor, found by reflection
 * and then cached, supplies the default. One string adapter serves both adNetwork and zoneId, and
 * one Time adapter serves both gapTime and timeout. Writing always produces all five keys.
 */
package ir.tapsell.mediation.network.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import support.NullPointerMessageThrower;

import ir.tapsell.mediation.adnetwork.AdOptions;
import ir.tapsell.mediation.core.utils.common.Time;
import ir.tapsell.mediation.internal.StringBuilders;
import ir.tapsell.mediation.internal.MoshiAdapters;

import java.io.IOException;
import java.lang.reflect.Constructor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RawAdNetworkAdConfig_AppOpenJsonAdapter extends JsonAdapter<RawAdNetworkAdConfig.AppOpen> {
    @NotNull
    public final JsonReader.Options nameOptions;

    @NotNull
    public final JsonAdapter<String> stringAdapter;

    @NotNull
    public final JsonAdapter<Time> timeAdapter;

    @NotNull
    public final JsonAdapter<AdOptions> optionsAdapter;

    /**
     * Holds the reflective defaults constructor, filled on the first read that lacks "options".
     * The field is volatile so other threads see it once it is stored.
     */
    @Nullable
    public volatile Constructor<RawAdNetworkAdConfig.AppOpen> constructorCache;

    public RawAdNetworkAdConfig_AppOpenJsonAdapter(@NotNull Moshi moshi) {
        JsonReader.Options options = JsonReader.Options.of("adNetwork",
              "zoneId",
              "gapTime",
              "timeout",
              "options");
        this.nameOptions = options;

        this.stringAdapter = MoshiAdapters.adapter(moshi, String.class, "adNetwork",
              "moshi.adapter(String::cl\u2026Set(),\n      \"adNetwork\")");

        // This adapter is created under the name "gapTime" but is used for timeout as well.
        this.timeAdapter = MoshiAdapters.adapter(moshi, Time.class, "gapTime",
              "moshi.adapter(Time::clas\u2026tySet(),\n      \"gapTime\")");

        this.optionsAdapter = MoshiAdapters.adapter(moshi, AdOptions.class, "options",
              "moshi.adapter(AdOptions:\u2026   emptySet(), \"options\")");
    }

    @Override
    @NotNull
    public final RawAdNetworkAdConfig.AppOpen fromJson(@NotNull JsonReader jsonReader) throws IOException {
        try {
            jsonReader.beginObject();
            String adNetwork = null;
            String zoneId = null;
            Time gapTime = null;
            Time timeout = null;
            AdOptions options = null;
            // A cleared bit marks a property read from JSON; set bits are filled in by the defaults constructor
            int mask0 = -1;
            while (jsonReader.hasNext()) {
                switch (jsonReader.selectName(nameOptions)) {
                    case 0:
                        // adNetwork and zoneId share the string adapter, but each result is
                        // checked for null separately.
                        adNetwork = stringAdapter.fromJson(jsonReader);
                        if (adNetwork == null) {
                            JsonDataException unexpectedNull = Util.unexpectedNull("adNetwork", "adNetwork",
                                  jsonReader);
                            throw unexpectedNull;
                        }
                        break;
                    case 1:
                        zoneId = stringAdapter.fromJson(jsonReader);
                        if (zoneId == null) {
                            JsonDataException unexpectedNull = Util.unexpectedNull("zoneId",
                                  "zoneId",
                                  jsonReader);
                            throw unexpectedNull;
                        }
                        break;
                    case 2:
                        // A JSON null for gapTime or timeout fails here rather than reaching the
                        // constructor.
                        gapTime = timeAdapter.fromJson(jsonReader);
                        if (gapTime == null) {
                            JsonDataException unexpectedNull = Util.unexpectedNull("gapTime", "gapTime",
                                  jsonReader);
                            throw unexpectedNull;
                        }
                        break;
                    case 3:
                        timeout = timeAdapter.fromJson(jsonReader);
                        if (timeout == null) {
                            JsonDataException unexpectedNull = Util.unexpectedNull("timeout", "timeout",
                                  jsonReader);
                            throw unexpectedNull;
                        }
                        break;
                    case 4:
                        options = optionsAdapter.fromJson(jsonReader);
                        if (options == null) {
                            // The error uses "options_" as the property name and "options" as the
                            // JSON key.
                            JsonDataException unexpectedNull = Util.unexpectedNull("options_", "options",
                                  jsonReader);
                            throw unexpectedNull;
                        }
                        // -17 is every bit except bit 4 (value 16), so this marks options as read.
                        mask0 = mask0 & -17;
                        break;
                    case -1:
                        jsonReader.skipName();
                        jsonReader.skipValue();
                        break;
                }
            }
            jsonReader.endObject();
            // A mask of -17 means options was read, so the plain constructor can take every value
            // directly. Example: an object without "options" leaves the mask at -1 and goes to the
            // defaults branch below.
            if (mask0 == -17) {
                // Missing required keys are reported in the order adNetwork, zoneId, gapTime,
                // timeout, and only the first missing one appears in the error.
                if (adNetwork == null) {
                    JsonDataException missingProperty = Util.missingProperty("adNetwork", "adNetwork", jsonReader);
                    throw missingProperty;
                } else if (zoneId == null) {
                    JsonDataException missingProperty = Util.missingProperty("zoneId", "zoneId", jsonReader);
                    throw missingProperty;
                } else if (gapTime == null) {
                    JsonDataException missingProperty = Util.missingProperty("gapTime", "gapTime", jsonReader);
                    throw missingProperty;
                } else if (timeout == null) {
                    JsonDataException missingProperty = Util.missingProperty("timeout", "timeout", jsonReader);
                    throw missingProperty;
                } else {
                    return new RawAdNetworkAdConfig.AppOpen(adNetwork, zoneId, gapTime, timeout, options);
                }
            } else {
                // The constructor is looked up and cached before the required-key checks, so a
                // read that then fails still fills the cache.
                Constructor<RawAdNetworkAdConfig.AppOpen> localConstructor = this.constructorCache;
                if (localConstructor == null) {
                    localConstructor = RawAdNetworkAdConfig.AppOpen.class.getDeclaredConstructor(String.class,
                          String.class,
                          Time.class,
                          Time.class,
                          AdOptions.class,
                          Integer.TYPE,
                          Util.DEFAULT_CONSTRUCTOR_MARKER);
                    constructorCache = localConstructor;
                }
                if (adNetwork == null) {
                    JsonDataException missingProperty = Util.missingProperty("adNetwork", "adNetwork", jsonReader);
                    throw missingProperty;
                } else if (zoneId == null) {
                    JsonDataException missingProperty = Util.missingProperty("zoneId", "zoneId", jsonReader);
                    throw missingProperty;
                } else if (gapTime == null) {
                    JsonDataException missingProperty = Util.missingProperty("gapTime", "gapTime", jsonReader);
                    throw missingProperty;
                } else if (timeout == null) {
                    JsonDataException missingProperty = Util.missingProperty("timeout", "timeout", jsonReader);
                    throw missingProperty;
                } else {
                    // Here options is null and the mask is -1. The set bit 4 tells the constructor
                    // to use its default for options, and the other four values are passed exactly
                    // as read.
                    return localConstructor.newInstance(adNetwork,
                          zoneId,
                          gapTime,
                          timeout,
                          options, Integer.valueOf(mask0),
                          null
                    );
                }
            }
        } catch (ReflectiveOperationException e) {
            // A ReflectiveOperationException from the lookup or the construction is rethrown
            // unchanged, as an undeclared checked exception.
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void toJson(@NotNull JsonWriter jsonWriter, RawAdNetworkAdConfig.AppOpen appOpen) throws IOException {
        // A null value is refused. Wrap the adapter with nullSafe() to write null values.
        if (appOpen == null) {
            NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }
        jsonWriter.beginObject();
        jsonWriter.name("adNetwork");
        stringAdapter.toJson(jsonWriter, appOpen.adNetwork);
        jsonWriter.name("zoneId");
        stringAdapter.toJson(jsonWriter, appOpen.zoneId);
        jsonWriter.name("gapTime");
        timeAdapter.toJson(jsonWriter, appOpen.gapTime);
        jsonWriter.name("timeout");
        timeAdapter.toJson(jsonWriter, appOpen.timeout);
        jsonWriter.name("options");
        // options is read through getOptions(), while the other four values come straight from
        // fields.
        optionsAdapter.toJson(jsonWriter, appOpen.getOptions());
        jsonWriter.endObject();
    }

    @Override
    @NotNull
    public final String toString() {
        return StringBuilders.build(50, "GeneratedJsonAdapter(RawAdNetworkAdConfig.AppOpen)",
                "StringBuilder(capacity).\u2026builderAction).toString()");
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked at run time, so the original exception propagates even though
        // only T is declared.
        throw (T) thrown;
    }
}
