/*
 * Converts Report.Impression.Initial objects to and from JSON objects with twelve named
 * properties, using adapters obtained once in the constructor and reused by every call. Reading
 * matches each key against a fixed name table, decodes its value with that property's adapter,
 * rejects explicit nulls for all but adNetwork and subNetwork, and skips unknown keys. After the
 * object closes, a missing required value raises an error. A bit mask then picks either the public
 * constructor or a reflectively found constructor that fills in defaults. Writing emits all twelve
 * names in table order, and the only mutable state is the cached reflective constructor.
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
 * Each instance is bound to one Moshi; every field except constructorCache is final and set in the
 * constructor.
 */
public final class Report_Impression_InitialJsonAdapter extends JsonAdapter<Report.Impression.Initial> {
    /**
     * Holds the defaults constructor once fromJson has looked it up, so later reads skip the
     * reflective search; volatile makes a stored reference visible to other threads, and threads
     * racing here each just perform the lookup and store their result.
     */
    public volatile Constructor<Report.Impression.Initial> constructorCache;
    public final JsonReader.Options options;
    /**
     * Shared by requestId, waterfallId, zoneId, configId and id, for both reading and writing.
     */
    public final JsonAdapter<String> stringAdapter;
    public final JsonAdapter<ConnectionType> networkTypeAdapter;
    public final JsonAdapter<AdNetwork.Name> adNetworkNameAdapter;
    /**
     * A second String adapter, used only for subNetwork, which unlike the other string properties
     * may be null in the input.
     */
    public final JsonAdapter<String> subNetworkAdapter;
    /**
     * Serves both requestResponseLatency and time, since both have the Time type.
     */
    public final JsonAdapter<Time> timeAdapter;
    public final JsonAdapter<DeviceTimeInfo> deviceTimeInfoAdapter;
    public final JsonAdapter<PrivacySettings> privacySettingsAdapter;

    /**
     * Every adapter is obtained here, so fromJson and toJson only reuse them and do no lookups of
     * their own.
     */
    public Report_Impression_InitialJsonAdapter(@NotNull Moshi moshi) {
        // The position of each name is the case number in fromJson: 0 is requestId, 4 is the JSON
        // key connection, 11 is id. Reordering these names without renumbering the cases would
        // send values into the wrong variables.
        JsonReader.Options options = JsonReader.Options.of("requestId", "waterfallId", "zoneId", "configId", "connection", "adNetwork", "subNetwork", "requestResponseLatency", "deviceTimeInfo", "privacySettings", "time", "id");
        this.options = options;
        // The property name given is requestId, even though this one adapter also serves four
        // other string properties.
        this.stringAdapter = MoshiAdapters.adapter(moshi, String.class, "requestId", "moshi.adapter(String::cl\u2026Set(),\n      \"requestId\")");
        this.networkTypeAdapter = MoshiAdapters.adapter(moshi, ConnectionType.class, "connectionType", "moshi.adapter(NetworkTyp\u2026ySet(), \"connectionType\")");
        this.adNetworkNameAdapter = MoshiAdapters.adapter(moshi, AdNetwork.Name.class, "adNetwork", "moshi.adapter(AdNetwork.\u2026 emptySet(), \"adNetwork\")");
        this.subNetworkAdapter = MoshiAdapters.adapter(moshi, String.class, "subNetwork", "moshi.adapter(String::cl\u2026emptySet(), \"subNetwork\")");
        this.timeAdapter = MoshiAdapters.adapter(moshi, Time.class, "requestResponseLatency", "moshi.adapter(Time::clas\u2026\"requestResponseLatency\")");
        this.deviceTimeInfoAdapter = MoshiAdapters.adapter(moshi, DeviceTimeInfo.class, "deviceTimeInfo", "moshi.adapter(DeviceTime\u2026ySet(), \"deviceTimeInfo\")");
        this.privacySettingsAdapter = MoshiAdapters.adapter(moshi, PrivacySettings.class, "privacySettings", "moshi.adapter(PrivacySet\u2026Set(), \"privacySettings\")");
    }

    /**
     * Expects the reader at the start of a JSON object; beginObject fails on any other token, and
     * that exception, like every other, leaves through the catch at the end without being wrapped.
     */
    @Override // com.squareup.moshi.JsonAdapter
    public Report.Impression.Initial fromJson(JsonReader jsonReader) {
        try {
            jsonReader.beginObject();
            // A cleared bit marks a defaulted property that was present in the JSON.
            int mask = -1;
            // Each local starts null, so a null after the loop means the key never appeared; the
            // required ones are checked for that once the object is closed.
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
            // Keys may arrive in any order; if a key repeats, its later value replaces the earlier
            // one and clearing its mask bit again changes nothing.
            while (jsonReader.hasNext()) {
                // selectName returns the key's index in options, or -1 when the key is not in the
                // table.
                switch (jsonReader.selectName(this.options)) {
                    // An unknown key is dropped together with its whole value, nested objects
                    // included.
                    case -1:
                        jsonReader.skipName();
                        jsonReader.skipValue();
                        break;
                    case 0:
                        requestId = this.stringAdapter.fromJson(jsonReader);
                        // An explicit JSON null is rejected at once here; an absent key is caught
                        // only after endObject.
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
                            // The error names the property connectionType but the JSON key
                            // connection, the same key toJson writes.
                            JsonDataException e = Util.unexpectedNull("connectionType", "connection", jsonReader);
                            throw e;
                        }
                        break;
                    // adNetwork and subNetwork accept null and have no mask bit, so a missing or
                    // null value reaches the constructor as null.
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
                        // Bit 9 (0x200) belongs to privacySettings, the tenth constructor
                        // parameter; time and id below use bits 10 and 11 in the same way.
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
            // The missing-key checks below run only after the whole object is read, so a null
            // value inside the object is reported before any absent key.
            jsonReader.endObject();
            // All defaulted properties were present, so the primary constructor can be used.
            if (mask == -3585) {
                // Seven properties have no default, so each must have appeared; the first absent
                // one in this fixed order is the one reported.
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
                // privacySettings, time and id are all non-null here, because each bit is cleared
                // only after a non-null value was read.
                return new Report.Impression.Initial(requestId, waterfallId, zoneId, configId, connectionType, adNetwork, subNetwork, requestResponseLatency, deviceTimeInfo, privacySettings, time, id);
            }
            // Reached when at least one of privacySettings, time or id was absent, so the
            // constructor taking a mask must supply defaults for those.
            Constructor<Report.Impression.Initial> constructor = this.constructorCache;
            if (constructor == null) {
                // The parameter types mirror the public constructor plus an int mask and Moshi's
                // marker type; if the class has no such constructor, NoSuchMethodException escapes
                // through the catch.
                constructor = Report.Impression.Initial.class.getDeclaredConstructor(String.class, String.class, String.class, String.class, ConnectionType.class, AdNetwork.Name.class, String.class, Time.class, DeviceTimeInfo.class, PrivacySettings.class, Time.class, String.class, int.class, Util.DEFAULT_CONSTRUCTOR_MARKER);
                this.constructorCache = constructor;
            }
            // These checks repeat those above because only one of the two paths runs; here they
            // follow the constructor lookup, so a lookup failure surfaces before a
            // missing-property error.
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
            // Fourteen slots: the twelve property values in constructor order, then the mask, then
            // the marker.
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
            // Bits still set for privacySettings, time or id tell the constructor to use that
            // parameter's default instead of the null in its slot.
            args[12] = maskValue;
            // The marker slot takes null; its type only serves to pick this constructor's
            // signature.
            args[13] = null;
            // An exception thrown inside the constructor arrives wrapped in
            // InvocationTargetException, and the catch rethrows that wrapper as it is.
            return constructor.newInstance(args);
        } catch (Throwable throwable) {
            // JsonDataException, reader IOException and checked reflection exceptions all leave
            // this method with their original type, although fromJson declares no throws.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Always writes all twelve names in table order, including adNetwork and subNetwork; how a
     * null in those two is written depends on their adapters.
     */
    @Override // com.squareup.moshi.JsonAdapter
    public void toJson(JsonWriter jsonWriter, Report.Impression.Initial initial) throws IOException {
        if (initial != null) {
            jsonWriter.beginObject();
            jsonWriter.name("requestId");
            this.stringAdapter.toJson(jsonWriter, initial.requestId);
            jsonWriter.name("waterfallId");
            this.stringAdapter.toJson(jsonWriter, initial.waterfallId);
            jsonWriter.name("zoneId");
            this.stringAdapter.toJson(jsonWriter, initial.zoneId);
            jsonWriter.name("configId");
            this.stringAdapter.toJson(jsonWriter, initial.configId);
            jsonWriter.name("connection");
            this.networkTypeAdapter.toJson(jsonWriter, initial.connection);
            jsonWriter.name("adNetwork");
            this.adNetworkNameAdapter.toJson(jsonWriter, initial.adNetwork);
            jsonWriter.name("subNetwork");
            this.subNetworkAdapter.toJson(jsonWriter, initial.subNetwork);
            jsonWriter.name("requestResponseLatency");
            this.timeAdapter.toJson(jsonWriter, initial.requestResponseLatency);
            jsonWriter.name("deviceTimeInfo");
            this.deviceTimeInfoAdapter.toJson(jsonWriter, initial.deviceTimeInfo);
            jsonWriter.name("privacySettings");
            this.privacySettingsAdapter.toJson(jsonWriter, initial.privacySettings);
            jsonWriter.name("time");
            this.timeAdapter.toJson(jsonWriter, initial.time);
            jsonWriter.name("id");
            this.stringAdapter.toJson(jsonWriter, initial.id);
            jsonWriter.endObject();
            return;
        }
        // A null report is never written; the message points callers to nullSafe(), Moshi's
        // wrapper that writes JSON null instead.
        NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override // java.lang.Object
    @NotNull
    public String toString() {
        // The first argument, 47, equals the character count of the label passed with it.
        return StringBuilders.build(47, "GeneratedJsonAdapter(Report.Impression.Initial)", "StringBuilder(capacity).\u2026builderAction).toString()");
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so it never throws ClassCastException; at the call in fromJson, T
        // is inferred as RuntimeException, which is why that method needs no throws clause.
        throw (T) thrown;
    }
}
