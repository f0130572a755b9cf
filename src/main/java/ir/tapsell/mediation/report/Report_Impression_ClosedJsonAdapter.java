/*
 * Converts Report.Impression.Closed values to and from JSON objects through Moshi, handing each
 * field to a per-type adapter fetched once in the constructor. fromJson reads keys in any order
 * and matches them by index against the options list. It skips unknown keys and rejects explicit
 * nulls for every field except adNetwork and subNetwork. Once the object ends it reports the first
 * missing required field. It then builds the result with a direct constructor call when
 * privacySettings, time and id were all present, and otherwise through a reflectively found
 * constructor that takes a bit mask of absent fields. toJson writes all thirteen fields under the
 * same keys the options list uses.
 */
package ir.tapsell.mediation.report;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import support.NullPointerMessageThrower;

import ir.tapsell.mediation.ad.show.AdShowCompletionState;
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

public final class Report_Impression_ClosedJsonAdapter extends JsonAdapter {
    /**
     * Filled by fromJson the first time a read lacks privacySettings, time or id, and reused
     * afterwards. It is volatile so that a constructor stored by one thread is seen by other
     * threads reading the field.
     */
    public volatile Constructor<Report.Impression.Closed> constructorCache;
    /**
     * Shared by requestResponseLatency and time, for both reading and writing.
     */
    public final JsonAdapter<Time> timeAdapter;
    public final JsonAdapter<ConnectionType> connectionTypeAdapter;
    /**
     * Used for adNetwork. fromJson never null-checks its result, so an absent or null adNetwork
     * reaches the result as null.
     */
    public final JsonAdapter<AdNetwork.Name> nameAdapter;
    public final JsonAdapter<AdShowCompletionState> adShowCompletionStateAdapter;
    /**
     * The position of each name here is the index selectName returns, and the switch in fromJson
     * depends on that index. Reordering the names without renumbering the cases would store values
     * in the wrong fields.
     */
    public final JsonReader.Options options;
    public final JsonAdapter<PrivacySettings> privacySettingsAdapter;
    /**
     * Used for requestId, waterfallId, zoneId, configId and id. fromJson throws if this adapter
     * yields null for any of them.
     */
    public final JsonAdapter<String> stringAdapter;
    /**
     * Used only for subNetwork, whose null result is kept instead of rejected.
     */
    public final JsonAdapter<String> nullableStringAdapter;
    public final JsonAdapter<DeviceTimeInfo> deviceTimeInfoAdapter;

    public Report_Impression_ClosedJsonAdapter(@NotNull Moshi moshi) {
        super();
        // Calling getClass() on a null reference throws NullPointerException, so this line and the
        // similar ones below reject null arguments.
        moshi.getClass();
        // These are thirteen JSON keys, indexed 0 to 12. "connection" is the key for the value
        // that error messages call connectionType.
        JsonReader.Options options = JsonReader.Options.of("requestId", "waterfallId", "zoneId", "configId", "connection", "adNetwork", "subNetwork", "requestResponseLatency", "deviceTimeInfo", "completionState", "privacySettings", "time", "id");
        options.getClass();
        this.options = options;
        // Each adapter is requested with the Java type, a property name and a string. The two
        // String adapters are requested separately, and whether null is allowed is decided by the
        // checks in fromJson.
        JsonAdapter adapter = MoshiAdapters.adapter(moshi, String.class, "requestId", "moshi.adapter(String::cl\u2026Set(),\n      \"requestId\")");
        this.stringAdapter = adapter;
        JsonAdapter adapter2 = MoshiAdapters.adapter(moshi, ConnectionType.class, "connectionType", "moshi.adapter(NetworkTyp\u2026ySet(), \"connectionType\")");
        this.connectionTypeAdapter = adapter2;
        JsonAdapter adapter3 = MoshiAdapters.adapter(moshi, AdNetwork.Name.class, "adNetwork", "moshi.adapter(AdNetwork.\u2026 emptySet(), \"adNetwork\")");
        this.nameAdapter = adapter3;
        JsonAdapter adapter4 = MoshiAdapters.adapter(moshi, String.class, "subNetwork", "moshi.adapter(String::cl\u2026emptySet(), \"subNetwork\")");
        this.nullableStringAdapter = adapter4;
        JsonAdapter adapter5 = MoshiAdapters.adapter(moshi, Time.class, "requestResponseLatency", "moshi.adapter(Time::clas\u2026\"requestResponseLatency\")");
        this.timeAdapter = adapter5;
        JsonAdapter adapter6 = MoshiAdapters.adapter(moshi, DeviceTimeInfo.class, "deviceTimeInfo", "moshi.adapter(DeviceTime\u2026ySet(), \"deviceTimeInfo\")");
        this.deviceTimeInfoAdapter = adapter6;
        JsonAdapter adapter7 = MoshiAdapters.adapter(moshi, AdShowCompletionState.class, "completionState", "moshi.adapter(AdShowComp\u2026Set(), \"completionState\")");
        this.adShowCompletionStateAdapter = adapter7;
        JsonAdapter adapter8 = MoshiAdapters.adapter(moshi, PrivacySettings.class, "privacySettings", "moshi.adapter(PrivacySet\u2026Set(), \"privacySettings\")");
        this.privacySettingsAdapter = adapter8;
    }

    @Override
    public final Object fromJson(JsonReader reader) throws IOException {
        reader.getClass();
        reader.beginObject();
        // Bit mask of fields still unread, starting as -1 with every bit set. Reading
        // privacySettings, time or id clears bit 10 (1024), 11 (2048) or 12 (4096), matching their
        // option indices. No other bit is ever cleared.
        int i = 0 - 1;
        // Null here means "not seen yet". Every required field rejects a null value while being
        // read, so a required field that is still null after the loop was absent from the object.
        String requestId = null;
        String waterfallId = null;
        String zoneId = null;
        String configId = null;
        ConnectionType connectionType = null;
        AdNetwork.Name name = null;
        String subNetwork = null;
        Time requestResponseLatency = null;
        DeviceTimeInfo deviceTimeInfo = null;
        AdShowCompletionState completionState = null;
        PrivacySettings privacySettings = null;
        Time time = null;
        String id = null;
        while (true) {
            if (reader.hasNext()) {
                switch (reader.selectName(options)) {
                    // selectName returns -1 for a key not in options. Skipping both the name and
                    // the value ignores unknown keys without breaking the read.
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        // A repeated key is read again, and its later value overwrites the earlier
                        // one.
                        requestId = (String) this.stringAdapter.fromJson(reader);
                        if (requestId != null) {
                            break;
                        } else {
                            // Util.unexpectedNull takes the property name, the JSON key and the
                            // reader, so the exception carries the reader's location.
                            JsonDataException unexpectedNull = Util.unexpectedNull("requestId", "requestId", reader);
                            unexpectedNull.getClass();
                            throw unexpectedNull;
                        }
                    case 1:
                        waterfallId = (String) this.stringAdapter.fromJson(reader);
                        if (waterfallId != null) {
                            break;
                        } else {
                            JsonDataException unexpectedNull2 = Util.unexpectedNull("waterfallId", "waterfallId", reader);
                            unexpectedNull2.getClass();
                            throw unexpectedNull2;
                        }
                    case 2:
                        zoneId = (String) this.stringAdapter.fromJson(reader);
                        if (zoneId != null) {
                            break;
                        } else {
                            JsonDataException unexpectedNull3 = Util.unexpectedNull("zoneId", "zoneId", reader);
                            unexpectedNull3.getClass();
                            throw unexpectedNull3;
                        }
                    case 3:
                        configId = (String) this.stringAdapter.fromJson(reader);
                        if (configId != null) {
                            break;
                        } else {
                            JsonDataException unexpectedNull4 = Util.unexpectedNull("configId", "configId", reader);
                            unexpectedNull4.getClass();
                            throw unexpectedNull4;
                        }
                    case 4:
                        connectionType = (ConnectionType) this.connectionTypeAdapter.fromJson(reader);
                        if (connectionType != null) {
                            break;
                        } else {
                            // Here the property name and the JSON key differ: connectionType
                            // versus connection.
                            JsonDataException unexpectedNull5 = Util.unexpectedNull("connectionType", "connection", reader);
                            unexpectedNull5.getClass();
                            throw unexpectedNull5;
                        }
                    case 5:
                        // No null check follows, so an explicit null for adNetwork is accepted.
                        name = (AdNetwork.Name) this.nameAdapter.fromJson(reader);
                        break;
                    case 6:
                        subNetwork = (String) this.nullableStringAdapter.fromJson(reader);
                        break;
                    case 7:
                        requestResponseLatency = (Time) this.timeAdapter.fromJson(reader);
                        if (requestResponseLatency != null) {
                            break;
                        } else {
                            JsonDataException unexpectedNull6 = Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader);
                            unexpectedNull6.getClass();
                            throw unexpectedNull6;
                        }
                    case 8:
                        deviceTimeInfo = (DeviceTimeInfo) this.deviceTimeInfoAdapter.fromJson(reader);
                        if (deviceTimeInfo != null) {
                            break;
                        } else {
                            JsonDataException unexpectedNull7 = Util.unexpectedNull("deviceTimeInfo", "deviceTimeInfo", reader);
                            unexpectedNull7.getClass();
                            throw unexpectedNull7;
                        }
                    case 9:
                        completionState = (AdShowCompletionState) this.adShowCompletionStateAdapter.fromJson(reader);
                        if (completionState != null) {
                            break;
                        } else {
                            JsonDataException unexpectedNull8 = Util.unexpectedNull("completionState", "completionState", reader);
                            unexpectedNull8.getClass();
                            throw unexpectedNull8;
                        }
                    case 10:
                        privacySettings = (PrivacySettings) this.privacySettingsAdapter.fromJson(reader);
                        if (privacySettings != null) {
                            // Clears bit 10. Inside this endless loop, continue and break both
                            // lead to the next hasNext check.
                            i &= ~1024;
                            continue;
                        } else {
                            JsonDataException unexpectedNull9 = Util.unexpectedNull("privacySettings", "privacySettings", reader);
                            unexpectedNull9.getClass();
                            throw unexpectedNull9;
                        }
                    case 11:
                        time = (Time) this.timeAdapter.fromJson(reader);
                        if (time != null) {
                            i &= ~2048;
                            continue;
                        } else {
                            JsonDataException unexpectedNull10 = Util.unexpectedNull("time", "time", reader);
                            unexpectedNull10.getClass();
                            throw unexpectedNull10;
                        }
                    case 12:
                        id = (String) this.stringAdapter.fromJson(reader);
                        if (id != null) {
                            i &= ~4096;
                            break;
                        } else {
                            JsonDataException unexpectedNull11 = Util.unexpectedNull("id", "id", reader);
                            unexpectedNull11.getClass();
                            throw unexpectedNull11;
                        }
                    default:
                        break;
                }
            } else {
                // Reached once hasNext reports no more entries, so the object is closed before
                // validation.
                reader.endObject();
                // privacySettings, time and id were all read, so no default values are needed
                if (i == -7169) {
                    // Required fields are checked in a fixed order, and only the first missing one
                    // is reported. adNetwork and subNetwork are not checked and may stay null.
                    if (requestId == null) {
                        JsonDataException missingProperty = Util.missingProperty("requestId", "requestId", reader);
                        missingProperty.getClass();
                        throw missingProperty;
                    } else if (waterfallId == null) {
                        JsonDataException missingProperty2 = Util.missingProperty("waterfallId", "waterfallId", reader);
                        missingProperty2.getClass();
                        throw missingProperty2;
                    } else if (zoneId == null) {
                        JsonDataException missingProperty3 = Util.missingProperty("zoneId", "zoneId", reader);
                        missingProperty3.getClass();
                        throw missingProperty3;
                    } else if (configId == null) {
                        JsonDataException missingProperty4 = Util.missingProperty("configId", "configId", reader);
                        missingProperty4.getClass();
                        throw missingProperty4;
                    } else if (connectionType == null) {
                        JsonDataException missingProperty5 = Util.missingProperty("connectionType", "connection", reader);
                        missingProperty5.getClass();
                        throw missingProperty5;
                    } else if (requestResponseLatency == null) {
                        JsonDataException missingProperty6 = Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader);
                        missingProperty6.getClass();
                        throw missingProperty6;
                    } else if (deviceTimeInfo == null) {
                        JsonDataException missingProperty7 = Util.missingProperty("deviceTimeInfo", "deviceTimeInfo", reader);
                        missingProperty7.getClass();
                        throw missingProperty7;
                    } else if (completionState != null) {
                        // These requireNonNull calls cannot fail on this branch, because each bit
                        // is cleared only after a non-null value is read.
                        return new Report.Impression.Closed(requestId, waterfallId, zoneId, configId, connectionType, name, subNetwork, requestResponseLatency, deviceTimeInfo, completionState, (PrivacySettings) Objects.requireNonNull(privacySettings), (Time) Objects.requireNonNull(time), (String) Objects.requireNonNull(id));
                    } else {
                        JsonDataException missingProperty8 = Util.missingProperty("completionState", "completionState", reader);
                        missingProperty8.getClass();
                        throw missingProperty8;
                    }
                } else {
                    // Example: if only id is absent, i = -1 & ~1024 & ~2048 = -3073. Bit 12 stays
                    // set, and this branch is taken.
                    Constructor<Report.Impression.Closed> constructor = this.constructorCache;
                    if (constructor == null) {
                        try {
                            // The thirteen field types, followed by an int for the mask and the
                            // marker type. getDeclaredConstructor throws NoSuchMethodException if
                            // no constructor has exactly this signature.
                            constructor = Report.Impression.Closed.class.getDeclaredConstructor(String.class, String.class, String.class, String.class, ConnectionType.class, AdNetwork.Name.class, String.class, Time.class, DeviceTimeInfo.class, AdShowCompletionState.class, PrivacySettings.class, Time.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER);
                        } catch (NoSuchMethodException e) {
                            // The checked exception is rethrown unchecked, so fromJson keeps its
                            // declared IOException only.
                            throw rethrow(e);
                        }
                        this.constructorCache = constructor;
                        constructor.getClass();
                    }
                    // These are the same checks as on the other branch, but they run after the
                    // constructor lookup. A read that is missing a required field can therefore
                    // still fill constructorCache before it throws.
                    if (requestId == null) {
                        JsonDataException missingProperty9 = Util.missingProperty("requestId", "requestId", reader);
                        missingProperty9.getClass();
                        throw missingProperty9;
                    } else if (waterfallId == null) {
                        JsonDataException missingProperty10 = Util.missingProperty("waterfallId", "waterfallId", reader);
                        missingProperty10.getClass();
                        throw missingProperty10;
                    } else if (zoneId == null) {
                        JsonDataException missingProperty11 = Util.missingProperty("zoneId", "zoneId", reader);
                        missingProperty11.getClass();
                        throw missingProperty11;
                    } else if (configId == null) {
                        JsonDataException missingProperty12 = Util.missingProperty("configId", "configId", reader);
                        missingProperty12.getClass();
                        throw missingProperty12;
                    } else if (connectionType == null) {
                        JsonDataException missingProperty13 = Util.missingProperty("connectionType", "connection", reader);
                        missingProperty13.getClass();
                        throw missingProperty13;
                    } else if (requestResponseLatency == null) {
                        JsonDataException missingProperty14 = Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader);
                        missingProperty14.getClass();
                        throw missingProperty14;
                    } else if (deviceTimeInfo == null) {
                        JsonDataException missingProperty15 = Util.missingProperty("deviceTimeInfo", "deviceTimeInfo", reader);
                        missingProperty15.getClass();
                        throw missingProperty15;
                    } else if (completionState != null) {
                        // Slots 0 to 12 follow the parameter order of the lookup above. Slot 13
                        // holds the mask and slot 14 fills the marker parameter. Absent
                        // privacySettings, time or id are passed as null with their bit still set.
                        Object[] objArr = new Object[15];
                        objArr[0] = requestId;
                        objArr[1] = waterfallId;
                        objArr[2] = zoneId;
                        objArr[3] = configId;
                        objArr[4] = connectionType;
                        objArr[5] = name;
                        objArr[6] = subNetwork;
                        objArr[7] = requestResponseLatency;
                        objArr[8] = deviceTimeInfo;
                        objArr[9] = completionState;
                        objArr[10] = privacySettings;
                        objArr[11] = time;
                        objArr[12] = id;
                        objArr[13] = Integer.valueOf(i);
                        objArr[14] = null;
                        Object newInstance;
                        try {
                            // Reflective failures, including an exception thrown by the
                            // constructor itself, are rethrown unchecked.
                            newInstance = constructor.newInstance(objArr);
                        } catch (ReflectiveOperationException e) {
                            throw rethrow(e);
                        }
                        // Guards against a null result before the cast.
                        newInstance.getClass();
                        return (Report.Impression.Closed) newInstance;
                    } else {
                        JsonDataException missingProperty16 = Util.missingProperty("completionState", "completionState", reader);
                        missingProperty16.getClass();
                        throw missingProperty16;
                    }
                }
            }
        }
    }

    @Override
    public final void toJson(JsonWriter writer, Object obj) throws IOException {
        // An argument that is not a Report.Impression.Closed fails here with ClassCastException.
        Report.Impression.Closed closed = (Report.Impression.Closed) obj;
        writer.getClass();
        if (closed != null) {
            writer.beginObject();
            // Every field is written, including a null adNetwork or subNetwork, which are handed
            // to their adapters as null.
            writer.name("requestId");
            stringAdapter.toJson(writer, closed.requestId);
            writer.name("waterfallId");
            stringAdapter.toJson(writer, closed.waterfallId);
            writer.name("zoneId");
            stringAdapter.toJson(writer, closed.zoneId);
            writer.name("configId");
            stringAdapter.toJson(writer, closed.configId);
            // The key written is "connection", the same as options entry 4, so output from toJson
            // can be read back by fromJson.
            writer.name("connection");
            connectionTypeAdapter.toJson(writer, closed.connection);
            writer.name("adNetwork");
            nameAdapter.toJson(writer, closed.adNetwork);
            writer.name("subNetwork");
            nullableStringAdapter.toJson(writer, closed.subNetwork);
            writer.name("requestResponseLatency");
            timeAdapter.toJson(writer, closed.requestResponseLatency);
            writer.name("deviceTimeInfo");
            deviceTimeInfoAdapter.toJson(writer, closed.deviceTimeInfo);
            writer.name("completionState");
            adShowCompletionStateAdapter.toJson(writer, closed.completionState);
            writer.name("privacySettings");
            privacySettingsAdapter.toJson(writer, closed.privacySettings);
            writer.name("time");
            timeAdapter.toJson(writer, closed.time);
            writer.name("id");
            stringAdapter.toJson(writer, closed.id);
            writer.endObject();
            return;
        }
        // A null value is not written. It is passed to NullPointerMessageThrower.fail with a
        // message that points to nullSafe().
        NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
    }

    @Override // com.squareup.moshi.JsonAdapter
    public final String toString() {
        // 46 equals the label's length: 21 for "GeneratedJsonAdapter(", 24 for
        // "Report.Impression.Closed" and 1 for ")".
        return StringBuilders.build(46, "GeneratedJsonAdapter(Report.Impression.Closed)", "StringBuilder(capacity).\u2026builderAction).toString()");
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception propagates unchanged.
        // The RuntimeException return type lets callers write "throw rethrow(e)", which tells the
        // compiler that the branch ends there.
        throw (T) thrown;
    }
}
