/*
 * Converts JSON objects to and from WaterfallRequest with Moshi. fromJson requires connectionType,
 * lets carrier and extraParams be null or absent, and rejects a null privacySettings. Reading
 * privacySettings or extraParams clears that key's bit in a mask. If both were read, the public
 * constructor is used. Otherwise a cached reflective constructor receives the mask and supplies
 * defaults for the keys whose bits are still set. toJson writes all four keys and passes a null
 * carrier or extraParams straight to its adapter.
 */
package ir.tapsell.mediation.network.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import support.NullPointerMessageThrower;

import ir.tapsell.mediation.internal.StringBuilders;
import ir.tapsell.mediation.internal.MoshiAdapters;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class WaterfallRequestJsonAdapter extends JsonAdapter {
    /**
     * Index order is 0 connectionType, 1 carrier, 2 privacySettings, 3 extraParams, and it must
     * match the switch cases in fromJson.
     */
    public final JsonReader.Options names;
    public final JsonAdapter stringadaptor;
    /**
     * Serves carrier, whose value is never null-checked, while stringadaptor serves
     * connectionType, which must not be null.
     */
    public final JsonAdapter carrieradaptor;
    public final JsonAdapter privacySettingsadaptor;
    public final JsonAdapter extraParamsadaptor;
    /**
     * Cached lazily on the first read that is missing privacySettings or extraParams. It is
     * volatile so the stored reference is visible across threads.
     */
    public volatile Constructor constructorcache;

    public WaterfallRequestJsonAdapter(@NotNull final Moshi moshi) {
        moshi.getClass();
        final JsonReader.Options of = JsonReader.Options.of(new String[]{"connectionType", "carrier", "privacySettings", "extraParams"});
        of.getClass();
        this.names = of;
        final JsonAdapter<String> adapter = MoshiAdapters.adapter(moshi, String.class, "connectionType", "moshi.adapter(String::cl\u2026,\n      \"connectionType\")");
        this.stringadaptor = adapter;
        final JsonAdapter<String> adapter2 = MoshiAdapters.adapter(moshi, String.class, "carrier", "moshi.adapter(String::cl\u2026   emptySet(), \"carrier\")");
        this.carrieradaptor = adapter2;
        final JsonAdapter<PrivacySettings> adapter3 = MoshiAdapters.adapter(moshi, PrivacySettings.class, "privacySettings", "moshi.adapter(PrivacySet\u2026Set(), \"privacySettings\")");
        this.privacySettingsadaptor = adapter3;
        final JsonAdapter<ExtraParams> adapter4 = MoshiAdapters.adapter(moshi, ExtraParams.class, "extraParams", "moshi.adapter(ExtraParam\u2026mptySet(), \"extraParams\")");
        this.extraParamsadaptor = adapter4;
    }

    @Override
    public Object fromJson(final JsonReader jsonReader) {
        try {
            jsonReader.getClass();
            jsonReader.beginObject();
            Object connectionTypefield = null;
            Object carrierfield = null;
            Object privacySettingsfield = null;
            Object extraParamsfield = null;
            // Bits are cleared for defaulted properties that were read; if all were, the plain constructor is used.
            int n = -1;
            while (jsonReader.hasNext()) {
                switch (jsonReader.selectName(this.names)) {
                    case -1: {
                        jsonReader.skipName();
                        jsonReader.skipValue();
                        break;
                    }
                    case 0: {
                        final String s = (String) this.stringadaptor.fromJson(jsonReader);
                        if (s == null) {
                            final JsonDataException unexpectedNull = Util.unexpectedNull("connectionType", "connectionType", jsonReader);
                            unexpectedNull.getClass();
                            throw unexpectedNull;
                        }
                        connectionTypefield = s;
                        break;
                    }
                    case 1: {
                        // No null check: an absent carrier and a JSON null both leave it null, and
                        // carrier has no bit in the mask.
                        final String s2 = (String) this.carrieradaptor.fromJson(jsonReader);
                        carrierfield = s2;
                        break;
                    }
                    case 2: {
                        final PrivacySettings privacySettings = (PrivacySettings) this.privacySettingsadaptor.fromJson(jsonReader);
                        if (privacySettings == null) {
                            throw Util.unexpectedNull("privacySettings", "privacySettings", jsonReader);
                        }
                        privacySettingsfield = privacySettings;
                        // Clears bit 2 (value 4).
                        n &= 0xFFFFFFFB;
                        break;
                    }
                    case 3: {
                        final ExtraParams extraParams = (ExtraParams) this.extraParamsadaptor.fromJson(jsonReader);
                        // An explicit JSON null still counts as read and clears bit 3 (value 8),
                        // so null is passed on instead of the default.
                        extraParamsfield = extraParams;
                        n &= 0xFFFFFFF7;
                        break;
                    }
                }
            }
            jsonReader.endObject();
            // -1 with bits 2 and 3 cleared is 0xFFFFFFF3 (-13). If only privacySettings was read,
            // n is 0xFFFFFFFB and the reflective branch runs.
            if (n == (0xFFFFFFF3)) {
                if (connectionTypefield == null) {
                    final JsonDataException missingProperty = Util.missingProperty("connectionType", "connectionType", jsonReader);
                    missingProperty.getClass();
                    throw missingProperty;
                }
                // requireNonNull holds because bit 2 is cleared only after a non-null
                // privacySettings was stored.
                return new WaterfallRequest((String)connectionTypefield, (String)carrierfield, (PrivacySettings)Objects.requireNonNull(privacySettingsfield), (ExtraParams)extraParamsfield);
            } else {
                Constructor<WaterfallRequest> constructorcache = (this.constructorcache);
                if (constructorcache == null) {
                    // The parameters are the four properties, then the int mask, then the marker
                    // type, in that order; otherwise the lookup throws NoSuchMethodException.
                    constructorcache = WaterfallRequest.class.getDeclaredConstructor(new Class[] { (Class)String.class, (Class)String.class, (Class)PrivacySettings.class, (Class)ExtraParams.class, (Class)Integer.TYPE, (Class)Util.DEFAULT_CONSTRUCTOR_MARKER });
                    this.constructorcache = constructorcache;
                    constructorcache.getClass();
                }
                // connectionType has no default and is required on this path too.
                if (connectionTypefield == null) {
                    final JsonDataException missingProperty2 = Util.missingProperty("connectionType", "connectionType", jsonReader);
                    missingProperty2.getClass();
                    throw missingProperty2;
                }
                // Absent defaulted properties go in as null, and their still-set bits tell the
                // constructor to replace them. The final null fills the marker slot.
                final WaterfallRequest newInstance = constructorcache.newInstance(new Object[]{connectionTypefield, carrierfield, privacySettingsfield, extraParamsfield, n, null});
                newInstance.getClass();
                return (WaterfallRequest)newInstance;
            }
        } catch (Throwable throwable) {
            // Reflection failures and JSON errors pass through unchanged.
            throw rethrow(throwable);
        }
    }

    @Override
    public void toJson(final JsonWriter jsonWriter, final Object o) throws IOException {
        final WaterfallRequest waterfallRequest = (WaterfallRequest) o;
        jsonWriter.getClass();
        // Null values are refused instead of being written as JSON null.
        if (waterfallRequest == null) {
            NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }
        jsonWriter.beginObject();
        jsonWriter.name("connectionType");
        this.stringadaptor.toJson(jsonWriter, waterfallRequest.connectionType);
        jsonWriter.name("carrier");
        this.carrieradaptor.toJson(jsonWriter, waterfallRequest.carrier);
        jsonWriter.name("privacySettings");
        this.privacySettingsadaptor.toJson(jsonWriter, waterfallRequest.privacySettings);
        jsonWriter.name("extraParams");
        this.extraParamsadaptor.toJson(jsonWriter, waterfallRequest.extraParams);
        jsonWriter.endObject();
    }

    @Override
    public String toString() {
        // 38 is the length of the label.
        return StringBuilders.build(38, "GeneratedJsonAdapter(WaterfallRequest)",
                "StringBuilder(capacity).\u2026builderAction).toString()");
    }

    // Rethrows any throwable unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
