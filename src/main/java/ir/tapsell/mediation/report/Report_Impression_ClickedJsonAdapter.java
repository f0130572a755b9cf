/*
 * Converts Report.Impression.Clicked values to and from JSON objects with Moshi, handing each
 * property to a per-type adapter fetched once in the constructor. Reading matches each JSON name
 * against a fixed option list and stores the value in a local. It rejects explicit nulls for
 * non-nullable properties and records in an int bit mask which of the three trailing defaulted
 * properties appeared. If all three appeared it calls the ordinary constructor; otherwise it looks
 * up, caches and invokes the default-filling constructor with the mask. Writing emits all twelve
 * names in one fixed order and refuses a null value.
 */
package ir.tapsell.mediation.report;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import support.NullPointerMessageThrower;

import ir.tapsell.mediation.adnetwork.AdNetwork;
import ir.tapsell.mediation.core.utils.common.Time;
import ir.tapsell.mediation.internal.ConnectionType;
import ir.tapsell.mediation.internal.MoshiAdapters;
import ir.tapsell.mediation.internal.StringBuilders;
import ir.tapsell.mediation.network.model.PrivacySettings;
import ir.tapsell.mediation.time.DeviceTimeInfo;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Keeps no per-call state: the adapters and the option list are fixed at construction, and only
 * constructorRef changes, after the first read that lacks a defaulted property.
 */
public final class Report_Impression_ClickedJsonAdapter extends JsonAdapter<Report.Impression.Clicked> {
    /**
     * Used only for adNetwork, one of the two properties whose null result fromJson keeps instead
     * of rejecting.
     */
    @NotNull
    public final JsonAdapter<AdNetwork.Name> adNetworkAdapter;
    /**
     * Serves the JSON name "connection", while error messages from fromJson report it under the
     * property name connectionType.
     */
    @NotNull
    public final JsonAdapter<ConnectionType> connectionTypeAdapter;
    @NotNull
    public final JsonAdapter<DeviceTimeInfo> deviceTimeInfoAdapter;
    /**
     * Shared by requestId, waterfallId, zoneId, configId and id, and every value it reads for them
     * is checked for null before use.
     */
    @NotNull
    public final JsonAdapter<String> stringAdapter;
    /**
     * A second String adapter used only for subNetwork, whose null result is stored as is.
     */
    @NotNull
    public final JsonAdapter<String> subNetworkAdapter;
    /**
     * Shared by requestResponseLatency and time, since both properties have the Time type.
     */
    @NotNull
    public final JsonAdapter<Time> timeAdapter;
    /**
     * The position of each name here is the case number fromJson switches on, so reordering names
     * without changing the switch would send values to the wrong locals.
     */
    @NotNull
    public final JsonReader.Options options;
    @NotNull
    public final JsonAdapter<PrivacySettings> privacySettingsAdapter;
    /**
     * Lazily filled cache of the reflective defaults constructor, so the lookup runs once rather
     * than on every partial read. It is volatile so other threads see the stored reference, and
     * two threads racing on the first lookup both find the same constructor, so either write is
     * acceptable.
     */
    @Nullable
    public volatile Constructor<Report.Impression.Clicked> constructorRef;

    /**
     * Builds the option list and obtains one adapter per distinct property type from the given
     * Moshi instance, each through MoshiAdapters.adapter with a property name.
     */
    public Report_Impression_ClickedJsonAdapter(@NotNull final Moshi moshi) {
        @NotNull JsonReader.Options of = JsonReader.Options.of(
                "requestId",
                "waterfallId",
                "zoneId",
                "configId",
                "connection",
                "adNetwork",
                "subNetwork",
                "requestResponseLatency",
                "deviceTimeInfo",
                "privacySettings",
                "time",
                "id"
        );

        options = of;
        stringAdapter = MoshiAdapters.adapter(moshi, String.class, "requestId",
                "moshi.adapter(String::cl\u2026Set(),\n      \"requestId\")");

        connectionTypeAdapter = MoshiAdapters.adapter(moshi, ConnectionType.class, "connectionType",
                "moshi.adapter(NetworkTyp\u2026ySet(), \"connectionType\")");

        adNetworkAdapter = MoshiAdapters.adapter(moshi, AdNetwork.Name.class, "adNetwork",
                "moshi.adapter(AdNetwork.\u2026 emptySet(), \"adNetwork\")");

        subNetworkAdapter = MoshiAdapters.adapter(moshi, String.class, "subNetwork",
                "moshi.adapter(String::cl\u2026emptySet(), \"subNetwork\")");

        timeAdapter = MoshiAdapters.adapter(moshi, Time.class, "requestResponseLatency",
                "moshi.adapter(Time::clas\u2026\"requestResponseLatency\")");

        deviceTimeInfoAdapter = MoshiAdapters.adapter(moshi, DeviceTimeInfo.class, "deviceTimeInfo",
                "moshi.adapter(DeviceTime\u2026ySet(), \"deviceTimeInfo\")");

        privacySettingsAdapter = MoshiAdapters.adapter(moshi, PrivacySettings.class, "privacySettings",
                "moshi.adapter(PrivacySet\u2026Set(), \"privacySettings\")");
    }

    @Override
    @NotNull
    public String toString() {
        // Returns a fixed label naming the target type, built through StringBuilders.build with a
        // capacity of 47.
        return StringBuilders.build(47, "GeneratedJsonAdapter(Report.Impression.Clicked)",
                "StringBuilder(capacity).\u2026builderAction).toString()");
    }

    @Nullable
    @Override
    public Report.Impression.Clicked fromJson(@NotNull JsonReader jsonReader) {
        try {
            jsonReader.beginObject();
            // Bits are cleared for each defaulted property that was read.
            int mask = -1;
            String requestId = null;
            String waterfallId = null;
            String zoneId = null;
            String configId = null;
            ConnectionType connectionType = null;
            AdNetwork.Name adNetwork = null;
            String subNetwork = null;
            Time requestResponseLatency = null;
            DeviceTimeInfo deviceTimeInfo = null;
            PrivacySettings privacySettings = null;
            Time time = null;
            String id = null;
            while (jsonReader.hasNext()) {
                // selectName yields the matching option index, or -1 for a name not in the list.
                switch (jsonReader.selectName(options)) {
                    case -1:
                        // An unmatched name is not consumed by selectName, so both the name and
                        // its whole value must be skipped to keep the reader aligned.
                        jsonReader.skipName();
                        jsonReader.skipValue();
                        break;
                    case 0:
                        requestId = stringAdapter.fromJson(jsonReader);
                        if (requestId == null) {
                            // The first argument is the property name and the second the JSON
                            // name; an explicit JSON null is rejected here, during the read,
                            // rather than at the end.
                            JsonDataException unexpectedNull = Util.unexpectedNull("requestId", "requestId", jsonReader);
                            throw unexpectedNull;
                        }
                        break;
                    case 1:
                        waterfallId = stringAdapter.fromJson(jsonReader);
                        if (waterfallId == null) {
                            JsonDataException unexpectedNull2 = Util.unexpectedNull("waterfallId", "waterfallId", jsonReader);
                            throw unexpectedNull2;
                        }
                        break;
                    case 2:
                        zoneId = stringAdapter.fromJson(jsonReader);
                        if (zoneId == null) {
                            JsonDataException unexpectedNull3 = Util.unexpectedNull("zoneId", "zoneId", jsonReader);
                            throw unexpectedNull3;
                        }
                        break;
                    case 3:
                        configId = stringAdapter.fromJson(jsonReader);
                        if (configId == null) {
                            JsonDataException unexpectedNull4 = Util.unexpectedNull("configId", "configId", jsonReader);
                            throw unexpectedNull4;
                        }
                        break;
                    case 4:
                        connectionType = connectionTypeAdapter.fromJson(jsonReader);
                        if (connectionType == null) {
                            JsonDataException unexpectedNull5 = Util.unexpectedNull("connectionType", "connection", jsonReader);
                            throw unexpectedNull5;
                        }
                        break;
                    case 5:
                        // No null check: adNetwork and subNetwork accept a JSON null and pass it
                        // to the constructor.
                        adNetwork = adNetworkAdapter.fromJson(jsonReader);
                        break;
                    case 6:
                        subNetwork = subNetworkAdapter.fromJson(jsonReader);
                        break;
                    case 7:
                        requestResponseLatency = timeAdapter.fromJson(jsonReader);
                        if (requestResponseLatency == null) {
                            JsonDataException unexpectedNull6 = Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", jsonReader);
                            throw unexpectedNull6;
                        }
                        break;
                    case 8:
                        deviceTimeInfo = deviceTimeInfoAdapter.fromJson(jsonReader);
                        if (deviceTimeInfo == null) {
                            JsonDataException unexpectedNull7 = Util.unexpectedNull("deviceTimeInfo", "deviceTimeInfo", jsonReader);
                            throw unexpectedNull7;
                        }
                        break;
                    case 9:
                        privacySettings = privacySettingsAdapter.fromJson(jsonReader);
                        if (privacySettings == null) {
                            JsonDataException unexpectedNull8 = Util.unexpectedNull("privacySettings", "privacySettings", jsonReader);
                            throw unexpectedNull8;
                        }
                        // -513 is ~512, which clears only bit 9 to mark privacySettings as
                        // supplied.
                        mask &= -513;
                        break;
                    case 10:
                        time = timeAdapter.fromJson(jsonReader);
                        if (time == null) {
                            JsonDataException unexpectedNull9 = Util.unexpectedNull("time", "time", jsonReader);
                            throw unexpectedNull9;
                        }
                        // -1025 is ~1024, which clears only bit 10 to mark time as supplied.
                        mask &= -1025;
                        break;
                    case 11:
                        id = stringAdapter.fromJson(jsonReader);
                        if (id == null) {
                            JsonDataException unexpectedNull10 = Util.unexpectedNull("id", "id", jsonReader);
                            throw unexpectedNull10;
                        }
                        // -2049 is ~2048, which clears only bit 11 to mark id as supplied.
                        mask &= -2049;
                        break;
                    default:
                        break;
                }
            }
            jsonReader.endObject();
            // All defaulted properties were present, so the primary constructor can be used.
            if (mask == -3585) {
                // Required properties are checked in a fixed order, so when several are absent the
                // error names the first of requestId, waterfallId, zoneId, configId,
                // connectionType, requestResponseLatency and deviceTimeInfo.
                if (requestId == null) {
                    JsonDataException missingProperty = Util.missingProperty("requestId", "requestId", jsonReader);
                    throw missingProperty;
                } else if (waterfallId == null) {
                    JsonDataException missingProperty2 = Util.missingProperty("waterfallId", "waterfallId", jsonReader);
                    throw missingProperty2;
                } else if (zoneId == null) {
                    JsonDataException missingProperty3 = Util.missingProperty("zoneId", "zoneId", jsonReader);
                    throw missingProperty3;
                } else if (configId == null) {
                    JsonDataException missingProperty4 = Util.missingProperty("configId", "configId", jsonReader);
                    throw missingProperty4;
                } else if (connectionType == null) {
                    JsonDataException missingProperty5 = Util.missingProperty("connectionType", "connection", jsonReader);
                    throw missingProperty5;
                } else if (requestResponseLatency == null) {
                    JsonDataException missingProperty6 = Util.missingProperty("requestResponseLatency", "requestResponseLatency", jsonReader);
                    throw missingProperty6;
                } else if (deviceTimeInfo == null) {
                    JsonDataException missingProperty7 = Util.missingProperty("deviceTimeInfo", "deviceTimeInfo", jsonReader);
                    throw missingProperty7;
                } else {
                    return new Report.Impression.Clicked(
                            requestId, waterfallId, zoneId, configId, connectionType,
                            adNetwork, subNetwork, requestResponseLatency, deviceTimeInfo,

                            Objects.requireNonNull(privacySettings),
                            Objects.requireNonNull(time), Objects.requireNonNull(id)

                    );
                }
            } else {

                // Some properties are missing: the synthetic defaults constructor fills them in.
                Constructor<Report.Impression.Clicked> constructor = constructorRef;
                if (constructor == null) {
                    // Matches the Kotlin default-arguments constructor: the twelve property types
                    // in declaration order, then the int mask, then the marker type.
                    constructor = Report.Impression.Clicked.class.getDeclaredConstructor(
                            String.class,
                            String.class,
                            String.class,
                            String.class,
                            ConnectionType.class,
                            AdNetwork.Name.class,
                            String.class,
                            Time.class,
                            DeviceTimeInfo.class,
                            PrivacySettings.class,
                            Time.class,
                            String.class,
                            Integer.TYPE,
                            Util.DEFAULT_CONSTRUCTOR_MARKER

                    );

                    constructorRef = constructor;
                }
                // The same required-property checks as the other branch; they run after the
                // lookup, so a failing read can still fill the cache.
                if (requestId == null) {
                    JsonDataException missingProperty8 = Util.missingProperty("requestId", "requestId", jsonReader);
                    throw missingProperty8;
                } else if (waterfallId == null) {
                    JsonDataException missingProperty9 = Util.missingProperty("waterfallId", "waterfallId", jsonReader);
                    throw missingProperty9;
                } else if (zoneId == null) {
                    JsonDataException missingProperty10 = Util.missingProperty("zoneId", "zoneId", jsonReader);
                    throw missingProperty10;
                } else if (configId == null) {
                    JsonDataException missingProperty11 = Util.missingProperty("configId", "configId", jsonReader);
                    throw missingProperty11;
                } else if (connectionType == null) {
                    JsonDataException missingProperty12 = Util.missingProperty("connectionType", "connection", jsonReader);
                    throw missingProperty12;
                } else if (requestResponseLatency == null) {
                    JsonDataException missingProperty13 = Util.missingProperty("requestResponseLatency", "requestResponseLatency", jsonReader);
                    throw missingProperty13;
                } else if (deviceTimeInfo == null) {
                    JsonDataException missingProperty14 = Util.missingProperty("deviceTimeInfo", "deviceTimeInfo", jsonReader);
                    throw missingProperty14;
                } else {
                    // Properties left null here are placeholders that the constructor replaces
                    // with defaults wherever the mask bit is set; the trailing null fills the
                    // marker parameter.
                    Object instance = constructor.newInstance(
                            requestId,
                            waterfallId,
                            zoneId,
                            configId,
                            connectionType,
                            adNetwork,
                            subNetwork,
                            requestResponseLatency,
                            deviceTimeInfo,
                            privacySettings,
                            time,

                            id,
                            mask,
                            null
                    );

                    return (Report.Impression.Clicked) instance;

                }
            }
        } catch (Throwable throwable) {
            // Reflection failures such as NoSuchMethodException or InvocationTargetException,
            // along with IOException and JsonDataException, leave this method unwrapped and
            // unchanged even though it declares no checked exceptions.
            throw sneakyThrow(throwable);
        }
    }



    @Override
    public void toJson(@NotNull JsonWriter jsonWriter,
                       @Nullable Report.Impression.Clicked clickedBk) throws IOException {
        // Writes every property, nullable ones included, so a JSON null reaches the adapter for
        // adNetwork or subNetwork when those fields are null.
        if (clickedBk != null) {
            jsonWriter.beginObject();
            // The written names and their order match the option list, so the output can be read
            // back by fromJson.
            jsonWriter.name("requestId");
            stringAdapter.toJson(jsonWriter, clickedBk.requestId);
            jsonWriter.name("waterfallId");
            stringAdapter.toJson(jsonWriter, clickedBk.waterfallId);
            jsonWriter.name("zoneId");
            stringAdapter.toJson(jsonWriter, clickedBk.zoneId);
            jsonWriter.name("configId");
            stringAdapter.toJson(jsonWriter, clickedBk.configId);
            jsonWriter.name("connection");
            connectionTypeAdapter.toJson(jsonWriter, clickedBk.connection);
            jsonWriter.name("adNetwork");
            adNetworkAdapter.toJson(jsonWriter, clickedBk.adNetwork);
            jsonWriter.name("subNetwork");
            subNetworkAdapter.toJson(jsonWriter, clickedBk.subNetwork);
            jsonWriter.name("requestResponseLatency");
            timeAdapter.toJson(jsonWriter, clickedBk.requestResponseLatency);
            jsonWriter.name("deviceTimeInfo");
            deviceTimeInfoAdapter.toJson(jsonWriter, clickedBk.deviceTimeInfo);
            jsonWriter.name("privacySettings");
            privacySettingsAdapter.toJson(jsonWriter, clickedBk.privacySettings);
            jsonWriter.name("time");
            timeAdapter.toJson(jsonWriter, clickedBk.time);
            jsonWriter.name("id");
            stringAdapter.toJson(jsonWriter, clickedBk.id);
            jsonWriter.endObject();
            return;
        }
        // A null value is refused instead of written; the message points callers to nullSafe() for
        // nullable values.
        NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    // Rethrows any throwable unchanged without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of type erasure the cast to T is unchecked, so the original throwable is thrown
        // as is; the RuntimeException return type lets callers write throw sneakyThrow(...) to end
        // a path.
        throw (T) thrown;
    }
}
