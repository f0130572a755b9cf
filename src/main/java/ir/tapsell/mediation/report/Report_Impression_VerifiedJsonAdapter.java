/*
 * Converts Report.Impression.Verified objects to and from JSON objects through Moshi. The
 * constructor builds a table of twelve JSON keys and gets one delegate adapter per property type
 * from the given Moshi instance; fromJson and toJson then pass each property's value through those
 * delegates. While reading, fromJson records in a bit mask which of the last three properties
 * (privacySettings, time, id) were present. When all three appear, it calls the regular
 * constructor directly. Otherwise it looks up, caches and calls a constructor that also takes the
 * mask, so the class supplies the defaults. Reflection failures are rethrown unchecked through
 * sneakyThrow.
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

public final class Report_Impression_VerifiedJsonAdapter extends JsonAdapter<Report.Impression.Verified> {
    /**
     * Filled lazily by fromJson the first time a defaulted property is absent. Two threads may
     * both look it up, but each stores an equivalent constructor, and volatile makes the stored
     * reference visible to later reads.
     */
    public volatile Constructor<Report.Impression.Verified> cachedConstructor;
    /**
     * The position of each key here is the case number returned by selectName in fromJson, and
     * privacySettings, time and id sit at 9, 10 and 11 to match mask bits 0x200, 0x400 and 0x800.
     * Reordering the keys breaks both the switch and the mask.
     */
    public final JsonReader.Options options;
    public final JsonAdapter<String> stringAdapter;
    public final JsonAdapter<ConnectionType> connectionTypeAdapter;
    public final JsonAdapter<AdNetwork.Name> adNetworkAdapter;
    /**
     * Same String type as stringAdapter. It is kept separate because fromJson accepts a null from
     * it, while every stringAdapter result is checked for null.
     */
    public final JsonAdapter<String> nullableStringAdapter;
    /**
     * Shared by requestResponseLatency and time, which are both Time values.
     */
    public final JsonAdapter<Time> timeAdapter;
    public final JsonAdapter<DeviceTimeInfo> deviceTimeInfoAdapter;
    public final JsonAdapter<PrivacySettings> privacySettingsAdapter;

    public Report_Impression_VerifiedJsonAdapter(@NotNull Moshi moshi) {
        options = JsonReader.Options.of(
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
        // Serves requestId, waterfallId, zoneId, configId and id.
        stringAdapter = MoshiAdapters.adapter(moshi, String.class, "requestId",
                "moshi.adapter(String::cl\u2026Set(),\n      \"requestId\")");
        connectionTypeAdapter = MoshiAdapters.adapter(moshi, ConnectionType.class, "connectionType",
                "moshi.adapter(NetworkTyp\u2026ySet(), \"connectionType\")");
        adNetworkAdapter = MoshiAdapters.adapter(moshi, AdNetwork.Name.class, "adNetwork",
                "moshi.adapter(AdNetwork.\u2026 emptySet(), \"adNetwork\")");
        nullableStringAdapter = MoshiAdapters.adapter(moshi, String.class, "subNetwork",
                "moshi.adapter(String::cl\u2026emptySet(), \"subNetwork\")");
        timeAdapter = MoshiAdapters.adapter(moshi, Time.class, "requestResponseLatency",
                "moshi.adapter(Time::clas\u2026\"requestResponseLatency\")");
        deviceTimeInfoAdapter = MoshiAdapters.adapter(moshi, DeviceTimeInfo.class, "deviceTimeInfo",
                "moshi.adapter(DeviceTime\u2026ySet(), \"deviceTimeInfo\")");
        privacySettingsAdapter = MoshiAdapters.adapter(moshi, PrivacySettings.class, "privacySettings",
                "moshi.adapter(PrivacySet\u2026Set(), \"privacySettings\")");
    }

    @Override
    public String toString() {
        return StringBuilders.build(48, "GeneratedJsonAdapter(Report.Impression.Verified)",
                "StringBuilder(capacity).\u2026builderAction).toString()");
    }

    @Override
    public Report.Impression.Verified fromJson(@NotNull JsonReader reader) throws IOException {
        try {
            reader.beginObject();
            // Each defaulted property that is present clears its bit
            int mask = -1;

            // Each local stays null until its key is read, so null afterwards means the key was
            // absent. An explicit JSON null is rejected earlier for every property except
            // adNetwork and subNetwork.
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
            Time time_ = null;
            String id_ = null;

            // A repeated key overwrites the earlier value, and clearing its mask bit again changes
            // nothing.
            while (reader.hasNext()) {
                switch (reader.selectName(options)) {
                    // Keys not in options are skipped along with their values, so extra fields do
                    // not fail the read.
                    case -1:
                        reader.skipName();
                        reader.skipValue();
                        break;
                    case 0:
                        requestId = stringAdapter.fromJson(reader);
                        if (requestId == null) {
                            // unexpectedNull covers a key present with a JSON null. An absent key
                            // is caught later by missingProperty. Both produce a JsonDataException
                            // naming the property and the JSON key.
                            throw Util.unexpectedNull("requestId", "requestId", reader);
                        }
                        break;
                    case 1:
                        waterfallId = stringAdapter.fromJson(reader);
                        if (waterfallId == null) {
                            throw Util.unexpectedNull("waterfallId", "waterfallId", reader);
                        }
                        break;
                    case 2:
                        zoneId = stringAdapter.fromJson(reader);
                        if (zoneId == null) {
                            throw Util.unexpectedNull("zoneId", "zoneId", reader);
                        }
                        break;
                    case 3:
                        configId = stringAdapter.fromJson(reader);
                        if (configId == null) {
                            throw Util.unexpectedNull("configId", "configId", reader);
                        }
                        break;
                    case 4:
                        connectionType = connectionTypeAdapter.fromJson(reader);
                        // The property is named connectionType, but its JSON key is connection,
                        // and both names go into the error.
                        if (connectionType == null) {
                            throw Util.unexpectedNull("connectionType", "connection", reader);
                        }
                        break;
                    case 5:
                        // No null check and no mask bit, so a missing or null adNetwork reaches
                        // the constructor as null. subNetwork below behaves the same way.
                        adNetwork = adNetworkAdapter.fromJson(reader);
                        break;
                    case 6:
                        subNetwork = nullableStringAdapter.fromJson(reader);
                        break;
                    case 7:
                        requestResponseLatency = timeAdapter.fromJson(reader);
                        if (requestResponseLatency == null) {
                            throw Util.unexpectedNull("requestResponseLatency", "requestResponseLatency", reader);
                        }
                        break;
                    case 8:
                        deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader);
                        if (deviceTimeInfo == null) {
                            throw Util.unexpectedNull("deviceTimeInfo", "deviceTimeInfo", reader);
                        }
                        break;
                    case 9:
                        privacySettings = privacySettingsAdapter.fromJson(reader);
                        if (privacySettings == null) {
                            throw Util.unexpectedNull("privacySettings", "privacySettings", reader);
                        }
                        // 0x200 is bit 9, matching privacySettings' index in options. The next two
                        // cases clear bit 10 (0x400) for time and bit 11 (0x800) for id.
                        mask &= ~0x200;
                        break;
                    case 10:
                        time_ = timeAdapter.fromJson(reader);
                        if (time_ == null) {
                            throw Util.unexpectedNull("time", "time", reader);
                        }
                        mask &= ~0x400;
                        break;
                    case 11:
                        id_ = stringAdapter.fromJson(reader);
                        if (id_ == null) {
                            throw Util.unexpectedNull("id", "id", reader);
                        }
                        mask &= ~0x800;
                        break;
                    default:
                        break;
                }
            }
            // mask equals -3585 exactly when bits 0x200, 0x400 and 0x800 are all cleared: -1 minus
            // 0xE00 (3584) is -3585. If only privacySettings appeared, mask is -1 - 512 = -513,
            // and the reflective path below is taken.
            reader.endObject();

            // All defaulted properties were present, so the primary constructor can be used
            if (mask == -3585) {
                // These seven properties have no default, so an absent key fails here. The same
                // checks are repeated on the reflective path.
                if (requestId == null) {
                    throw Util.missingProperty("requestId", "requestId", reader);
                }
                if (waterfallId == null) {
                    throw Util.missingProperty("waterfallId", "waterfallId", reader);
                }
                if (zoneId == null) {
                    throw Util.missingProperty("zoneId", "zoneId", reader);
                }
                if (configId == null) {
                    throw Util.missingProperty("configId", "configId", reader);
                }
                if (connectionType == null) {
                    throw Util.missingProperty("connectionType", "connection", reader);
                }
                if (requestResponseLatency == null) {
                    throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader);
                }
                if (deviceTimeInfo == null) {
                    throw Util.missingProperty("deviceTimeInfo", "deviceTimeInfo", reader);
                }
                // The mask test above proves privacySettings, time and id were all read, and their
                // null checks already passed, so these requireNonNull calls cannot throw.
                return new Report.Impression.Verified(
                        requestId,
                        waterfallId,
                        zoneId,
                        configId,
                        connectionType,
                        adNetwork,
                        subNetwork,
                        requestResponseLatency,
                        deviceTimeInfo,
                        Objects.requireNonNull(privacySettings),
                        Objects.requireNonNull(time_),
                        Objects.requireNonNull(id_)
                );
            }

            // Reads the volatile field once, so the check and the later use see the same
            // reference.
            Constructor<Report.Impression.Verified> constructorz = cachedConstructor;
            if (constructorz == null) {
                // The twelve property types followed by the int mask and the marker type. This
                // matches the constructor that replaces arguments whose mask bit is still set with
                // their defaults.
                constructorz = Report.Impression.Verified.class.getDeclaredConstructor(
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
                        int.class,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                );
                // Later calls skip the getDeclaredConstructor lookup.
                cachedConstructor = constructorz;
            }

            // Required properties are checked only after the lookup, so an input missing one of
            // them still costs a lookup on the first call.
            if (requestId == null) {
                throw Util.missingProperty("requestId", "requestId", reader);
            }
            if (waterfallId == null) {
                throw Util.missingProperty("waterfallId", "waterfallId", reader);
            }
            if (zoneId == null) {
                throw Util.missingProperty("zoneId", "zoneId", reader);
            }
            if (configId == null) {
                throw Util.missingProperty("configId", "configId", reader);
            }
            if (connectionType == null) {
                throw Util.missingProperty("connectionType", "connection", reader);
            }
            if (requestResponseLatency == null) {
                throw Util.missingProperty("requestResponseLatency", "requestResponseLatency", reader);
            }
            if (deviceTimeInfo == null) {
                throw Util.missingProperty("deviceTimeInfo", "deviceTimeInfo", reader);
            }
            // Absent defaulted properties are passed as null, and their still-set bits in mask
            // make the constructor use defaults instead. The marker argument is passed as null.
            return constructorz.newInstance(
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
                    time_,
                    id_,
                    mask,
                    null
            );
        } catch (ReflectiveOperationException e) {
            // Covers NoSuchMethodException from the lookup and the reflective failures of
            // newInstance, which are all ReflectiveOperationException subclasses. The exception is
            // rethrown unwrapped. IOException and JsonDataException from the reader pass through,
            // since they are not caught here.
            throw sneakyThrow(e);
        }
    }

    @Override
    public void toJson(@NotNull JsonWriter writer, Report.Impression.Verified value_) throws IOException {
        // A null value is handed to NullPointerMessageThrower.fail with a message pointing to
        // nullSafe(), and the method returns without writing anything.
        if (value_ == null) {
            NullPointerMessageThrower.fail("value_ was null! Wrap in .nullSafe() to write nullable values.");
            return;
        }

        // Writes all twelve keys in the same order as options, including adNetwork and subNetwork
        // when they are null. Each delegate decides how its value is written.
        writer.beginObject();
        writer.name("requestId");
        stringAdapter.toJson(writer, value_.requestId);
        writer.name("waterfallId");
        stringAdapter.toJson(writer, value_.waterfallId);
        writer.name("zoneId");
        stringAdapter.toJson(writer, value_.zoneId);
        writer.name("configId");
        stringAdapter.toJson(writer, value_.configId);
        writer.name("connection");
        // Written under the key connection, the same key fromJson reads at index 4.
        connectionTypeAdapter.toJson(writer, value_.connection);
        writer.name("adNetwork");
        adNetworkAdapter.toJson(writer, value_.adNetwork);
        writer.name("subNetwork");
        nullableStringAdapter.toJson(writer, value_.subNetwork);
        writer.name("requestResponseLatency");
        timeAdapter.toJson(writer, value_.requestResponseLatency);
        writer.name("deviceTimeInfo");
        deviceTimeInfoAdapter.toJson(writer, value_.deviceTimeInfo);
        writer.name("privacySettings");
        privacySettingsAdapter.toJson(writer, value_.privacySettings);
        writer.name("time");
        timeAdapter.toJson(writer, value_.time);
        writer.name("id");
        stringAdapter.toJson(writer, value_.id);
        writer.endObject();
    }

    // Rethrows a checked exception without wrapping or declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at runtime, so the original exception is thrown as is.
        // The declared RuntimeException return type lets callers write throw sneakyThrow(e) and
        // satisfy the compiler's return analysis.
        throw (T) thrown;
    }
}
