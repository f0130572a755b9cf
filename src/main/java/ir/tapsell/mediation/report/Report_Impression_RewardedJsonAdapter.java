/*
 * Converts Report.Impression.Rewarded objects to and from JSON objects with twelve named
 * properties, using adapters obtained once in the constructor and shared by every call. Reading
 * matches each key against a fixed name table and decodes its value with the matching adapter.
 * Explicit nulls are rejected for every property except adNetwork and subNetwork, and unknown keys
 * are skipped. Once the object is closed, absent required values raise an error, and a bit mask
 * chooses between the public constructor and a reflectively found constructor that applies
 * defaults. Writing emits all twelve names in table order, and only the cached constructor is
 * mutable state.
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
import ir.tapsell.mediation.internal.MoshiAdapters;
import ir.tapsell.mediation.internal.ConnectionType;
import ir.tapsell.mediation.internal.StringBuilders;
import ir.tapsell.mediation.network.model.PrivacySettings;
import ir.tapsell.mediation.time.DeviceTimeInfo;

import java.io.IOException;
import java.lang.reflect.Constructor;

import org.jetbrains.annotations.NotNull;

/**
 * Each instance is tied to one Moshi; all fields but constructorCache are final and set in the
 * constructor.
 */
public final class Report_Impression_RewardedJsonAdapter extends JsonAdapter<Report.Impression.Rewarded> {
    /**
     * Keeps the defaults constructor after fromJson first finds it, so later reads avoid
     * reflection; volatile publishes the stored reference to other threads, and threads that race
     * each simply perform the lookup and store what they found.
     */
    public volatile Constructor<Report.Impression.Rewarded> constructorCache;
    public final JsonReader.Options options;
    /**
     * Used for requestId, waterfallId, zoneId, configId and id, both when reading and when
     * writing.
     */
    public final JsonAdapter<String> stringAdapter;
    public final JsonAdapter<ConnectionType> networkTypeAdapter;
    public final JsonAdapter<AdNetwork.Name> adNetworkNameAdapter;
    /**
     * A separate String adapter, used only for subNetwork, the one string property allowed to be
     * null in the input.
     */
    public final JsonAdapter<String> subNetworkAdapter;
    /**
     * Used for both requestResponseLatency and time, which share the Time type.
     */
    public final JsonAdapter<Time> timeAdapter;
    public final JsonAdapter<DeviceTimeInfo> deviceTimeInfoAdapter;
    public final JsonAdapter<PrivacySettings> privacySettingsAdapter;

    /**
     * All adapters are obtained up front, so fromJson and toJson do no lookups of their own.
     */
    public Report_Impression_RewardedJsonAdapter(@NotNull Moshi moshi) {
        // Each name's position is its case number in fromJson, for example 0 for requestId, 4 for
        // the key connection and 11 for id. Reordering the names without renumbering the cases
        // would put values into the wrong variables.
        JsonReader.Options options = JsonReader.Options.of("requestId", "waterfallId", "zoneId", "configId", "connection", "adNetwork", "subNetwork", "requestResponseLatency", "deviceTimeInfo", "privacySettings", "time", "id");
        this.options = options;
        // Registered under the property name requestId, although this single adapter also handles
        // four other string properties.
        this.stringAdapter = MoshiAdapters.adapter(moshi, String.class, "requestId", "moshi.adapter(String::cl\u2026Set(),\n      \"requestId\")");
        this.networkTypeAdapter = MoshiAdapters.adapter(moshi, ConnectionType.class, "connectionType", "moshi.adapter(NetworkTyp\u2026ySet(), \"connectionType\")");
        this.adNetworkNameAdapter = MoshiAdapters.adapter(moshi, AdNetwork.Name.class, "adNetwork", "moshi.adapter(AdNetwork.\u2026 emptySet(), \"adNetwork\")");
        this.subNetworkAdapter = MoshiAdapters.adapter(moshi, String.class, "subNetwork", "moshi.adapter(String::cl\u2026emptySet(), \"subNetwork\")");
        this.timeAdapter = MoshiAdapters.adapter(moshi, Time.class, "requestResponseLatency", "moshi.adapter(Time::clas\u2026\"requestResponseLatency\")");
        this.deviceTimeInfoAdapter = MoshiAdapters.adapter(moshi, DeviceTimeInfo.class, "deviceTimeInfo", "moshi.adapter(DeviceTime\u2026ySet(), \"deviceTimeInfo\")");
        this.privacySettingsAdapter = MoshiAdapters.adapter(moshi, PrivacySettings.class, "privacySettings", "moshi.adapter(PrivacySet\u2026Set(), \"privacySettings\")");
    }

    /**
     * The reader must be at the start of a JSON object; beginObject fails otherwise, and that
     * exception, like all others, passes unwrapped through the catch at the end.
     */
    @Override // com.squareup.moshi.JsonAdapter
    public Report.Impression.Rewarded fromJson(JsonReader jsonReader) {
        try {
            jsonReader.beginObject();
            // A cleared bit marks a defaulted property that was present in the JSON.
            int mask = -1;
            // Locals start null, so any still null after the loop belong to keys that never
            // appeared; the required ones are checked once the object is closed.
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
            // Keys may come in any order; a repeated key overwrites the earlier value, and
            // clearing its mask bit a second time has no effect.
            while (jsonReader.hasNext()) {
                // selectName gives the key's position in options, or -1 for a key not in the
                // table.
                switch (jsonReader.selectName(this.options)) {
                    // An unknown key is skipped along with its entire value, nested structures
                    // included.
                    case -1:
                        jsonReader.skipName();
                        jsonReader.skipValue();
                        break;
                    case 0:
                        requestId = this.stringAdapter.fromJson(jsonReader);
                        // An explicit JSON null fails immediately; a key that is simply absent is
                        // detected only after endObject.
                        if (requestId == null) {
                            JsonDataException e = Util.unexpectedNull("requestId", "requestId", jsonReader);
                            throw e;
                        }
                        break;
                    case 1:
                        waterfallId = this.stringAdapter.fromJson(jsonReader);
                        if (waterfallId == null) {
                            JsonDataException e = Util.unexpectedNull("waterfallId", "waterfallId", jsonReader);
                            throw e;
                        }
                        break;
                    case 2:
                        zoneId = this.stringAdapter.fromJson(jsonReader);
                        if (zoneId == null) {
                            JsonDataException e = Util.unexpectedNull("zoneId", "zoneId", jsonReader);
                            throw e;
                        }
                        break;
                    case 3:
                        configId = this.stringAdapter.fromJson(jsonReader);
                        if (configId == null) {
                            JsonDataException e = Util.unexpectedNull("configId", "configId", jsonReader);
                            throw e;
                        }
                        break;
                    case 4:
                        connectionType = this.networkTypeAdapter.fromJson(jsonReader);
                        if (connectionType == null) {
                            // Reported as property connectionType with JSON key connection, the
                            // key that toJson writes.
                            JsonDataException e = Util.unexpectedNull("connectionType", "connection", jsonReader);
                            throw e;
                        }
                        break;
                    // adNetwork and subNetwork allow null and own no mask bit, so a missing or
                    // null value is passed on as null.
                    case 5:
                        adNetwork = this.adNetworkNameAdapter.fromJson(jsonReader);
                        break;
                    case 6:
                        subNetwork = this.subNetworkAdapter.fromJson(jsonReader);
                        break;
                    case 7:
                        requestResponseLatency = this.timeAdapter.fromJson(jsonReader);
                        if (requestResponseLatency == null) {
                            JsonDataException e = Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", jsonReader);
                            throw e;
                        }
                        break;
                    case 8:
                        deviceTimeInfo = this.deviceTimeInfoAdapter.fromJson(jsonReader);
                        if (deviceTimeInfo == null) {
                            JsonDataException e = Util.unexpectedNull("deviceTimeInfo", "deviceTimeInfo", jsonReader);
                            throw e;
                        }
                        break;
                    case 9:
                        privacySettings = this.privacySettingsAdapter.fromJson(jsonReader);
                        if (privacySettings == null) {
                            JsonDataException e = Util.unexpectedNull("privacySettings", "privacySettings", jsonReader);
                            throw e;
                        }
                        // Bit 9 (0x200) tracks privacySettings, the tenth constructor parameter;
                        // time and id below use bits 10 and 11.
                        mask &= ~0x200;
                        break;
                    case 10:
                        time = this.timeAdapter.fromJson(jsonReader);
                        if (time == null) {
                            JsonDataException e = Util.unexpectedNull("time", "time", jsonReader);
                            throw e;
                        }
                        mask &= ~0x400;
                        break;
                    case 11:
                        id = this.stringAdapter.fromJson(jsonReader);
                        if (id == null) {
                            JsonDataException e = Util.unexpectedNull("id", "id", jsonReader);
                            throw e;
                        }
                        mask &= ~0x800;
                        break;
                    default:
                        break;
                }
            }
            // Missing keys are checked only after the whole object is read, so a null value inside
            // the object is reported ahead of any absent key.
            jsonReader.endObject();
            // All defaulted properties were present, so the primary constructor can be used.
            if (mask == -3585) {
                // These seven properties have no default and must have appeared; the first absent
                // one in this fixed order is reported.
                if (requestId == null) {
                    JsonDataException e = Util.missingProperty("requestId", "requestId", jsonReader);
                    throw e;
                }
                if (waterfallId == null) {
                    JsonDataException e = Util.missingProperty("waterfallId", "waterfallId", jsonReader);
                    throw e;
                }
                if (zoneId == null) {
                    JsonDataException e = Util.missingProperty("zoneId", "zoneId", jsonReader);
                    throw e;
                }
                if (configId == null) {
                    JsonDataException e = Util.missingProperty("configId", "configId", jsonReader);
                    throw e;
                }
                if (connectionType == null) {
                    JsonDataException e = Util.missingProperty("connectionType", "connection", jsonReader);
                    throw e;
                }
                if (requestResponseLatency == null) {
                    JsonDataException e = Util.missingProperty("requestResponseLatency", "requestResponseLatency", jsonReader);
                    throw e;
                }
                if (deviceTimeInfo == null) {
                    JsonDataException e = Util.missingProperty("deviceTimeInfo", "deviceTimeInfo", jsonReader);
                    throw e;
                }
                // privacySettings, time and id cannot be null here, because each bit is cleared
                // only after a non-null value was read.
                return new Report.Impression.Rewarded(requestId, waterfallId, zoneId, configId, connectionType, adNetwork, subNetwork, requestResponseLatency, deviceTimeInfo, privacySettings, time, id);
            }
            // Reached when privacySettings, time or id was absent, so construction goes through
            // the constructor that fills defaults from the mask.
            Constructor<Report.Impression.Rewarded> constructor = this.constructorCache;
            if (constructor == null) {
                // The parameter types are the public constructor's twelve plus an int mask and
                // Moshi's marker type; if no such constructor exists, NoSuchMethodException leaves
                // through the catch.
                constructor = Report.Impression.Rewarded.class.getDeclaredConstructor(String.class, String.class, String.class, String.class, ConnectionType.class, AdNetwork.Name.class, String.class, Time.class, DeviceTimeInfo.class, PrivacySettings.class, Time.class, String.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorCache = constructor;
            }
            // These repeat the earlier checks, since only one path runs; placed after the lookup,
            // a lookup failure is reported before any missing property.
            if (requestId == null) {
                JsonDataException e = Util.missingProperty("requestId", "requestId", jsonReader);
                throw e;
            }
            if (waterfallId == null) {
                JsonDataException e = Util.missingProperty("waterfallId", "waterfallId", jsonReader);
                throw e;
            }
            if (zoneId == null) {
                JsonDataException e = Util.missingProperty("zoneId", "zoneId", jsonReader);
                throw e;
            }
            if (configId == null) {
                JsonDataException e = Util.missingProperty("configId", "configId", jsonReader);
                throw e;
            }
            if (connectionType == null) {
                JsonDataException e = Util.missingProperty("connectionType", "connection", jsonReader);
                throw e;
            }
            if (requestResponseLatency == null) {
                JsonDataException e = Util.missingProperty("requestResponseLatency", "requestResponseLatency", jsonReader);
                throw e;
            }
            if (deviceTimeInfo == null) {
                JsonDataException e = Util.missingProperty("deviceTimeInfo", "deviceTimeInfo", jsonReader);
                throw e;
            }
            // Fourteen slots: twelve property values in constructor order, then the mask, then the
            // marker.
            Object[] args = new Object[14];
            Integer maskValue = mask;
            args[0] = requestId;
            args[1] = waterfallId;
            args[2] = zoneId;
            args[3] = configId;
            args[4] = connectionType;
            args[5] = adNetwork;
            args[6] = subNetwork;
            args[7] = requestResponseLatency;
            args[8] = deviceTimeInfo;
            args[9] = privacySettings;
            args[10] = time;
            args[11] = id;
            // Any of bits 9 to 11 still set makes the constructor ignore the null in that slot and
            // use the parameter's default.
            args[12] = maskValue;
            // The marker parameter receives null; its type exists only to select this
            // constructor's signature.
            args[13] = null;
            // An exception thrown by the constructor itself arrives wrapped in
            // InvocationTargetException, and the catch rethrows the wrapper unchanged.
            return constructor.newInstance(args);
        } catch (Throwable throwable) {
            // Checked and unchecked failures alike, such as JsonDataException, reader IOException
            // or reflection exceptions, propagate with their original type even though fromJson
            // declares no throws.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Always writes the twelve names in table order, including adNetwork and subNetwork; how a
     * null in those two is written is up to their adapters.
     */
    @Override // com.squareup.moshi.JsonAdapter
    public void toJson(JsonWriter jsonWriter, Report.Impression.Rewarded rewarded) throws IOException {
        if (rewarded != null) {
            jsonWriter.beginObject();
            jsonWriter.name("requestId");
            this.stringAdapter.toJson(jsonWriter, rewarded.requestId);
            jsonWriter.name("waterfallId");
            this.stringAdapter.toJson(jsonWriter, rewarded.waterfallId);
            jsonWriter.name("zoneId");
            this.stringAdapter.toJson(jsonWriter, rewarded.zoneId);
            jsonWriter.name("configId");
            this.stringAdapter.toJson(jsonWriter, rewarded.configId);
            jsonWriter.name("connection");
            this.networkTypeAdapter.toJson(jsonWriter, rewarded.connection);
            jsonWriter.name("adNetwork");
            this.adNetworkNameAdapter.toJson(jsonWriter, rewarded.adNetwork);
            jsonWriter.name("subNetwork");
            this.subNetworkAdapter.toJson(jsonWriter, rewarded.subNetwork);
            jsonWriter.name("requestResponseLatency");
            this.timeAdapter.toJson(jsonWriter, rewarded.requestResponseLatency);
            jsonWriter.name("deviceTimeInfo");
            this.deviceTimeInfoAdapter.toJson(jsonWriter, rewarded.deviceTimeInfo);
            jsonWriter.name("privacySettings");
            this.privacySettingsAdapter.toJson(jsonWriter, rewarded.privacySettings);
            jsonWriter.name("time");
            this.timeAdapter.toJson(jsonWriter, rewarded.time);
            jsonWriter.name("id");
            this.stringAdapter.toJson(jsonWriter, rewarded.id);
            jsonWriter.endObject();
            return;
        }
        // A null report is never written; the message steers callers to nullSafe(), Moshi's
        // wrapper that writes JSON null instead.
        NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override // java.lang.Object
    @NotNull
    public String toString() {
        // The number 48 equals the character count of the label passed alongside it.
        return StringBuilders.build(48, "GeneratedJsonAdapter(Report.Impression.Rewarded)", "StringBuilder(capacity).\u2026builderAction).toString()");
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Being unchecked, the cast never raises ClassCastException; at the fromJson call T is
        // inferred as RuntimeException, so that method needs no throws clause.
        throw (T) thrown;
    }
}
