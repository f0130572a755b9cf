/*
 * Converts Report.Impression.Failed to and from a JSON object with Moshi. Each value is delegated
 * to an adapter that the supplied Moshi instance provides at construction. fromJson collects the
 * fields into locals and records in a bitmask which of the defaulted properties (privacySettings,
 * time, id) were present. It then builds the object either with the primary constructor or with a
 * cached synthetic defaults constructor found by reflection. toJson writes all thirteen keys in a
 * fixed order, and the JSON key "message" maps to the failureReason property.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.internal.ConnectionType
import ir.tapsell.mediation.network.model.PrivacySettings
import ir.tapsell.mediation.time.DeviceTimeInfo
import java.lang.reflect.Constructor

internal class Report_Impression_FailedJsonAdapter(moshi: Moshi) :
    JsonAdapter<Report.Impression.Failed>() {

    /**
     * The position of each name here is the index that selectName returns, so this order must
     * match the numbered branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("requestId", "waterfallId", "zoneId", "configId", "connection",
            "adNetwork", "subNetwork", "requestResponseLatency", "deviceTimeInfo", "message",
            "privacySettings", "time", "id")

    /**
     * Shared by requestId, waterfallId, zoneId, configId, message and id; every use in fromJson
     * rejects a null result.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "requestId")

    private val connectionTypeAdapter: JsonAdapter<ConnectionType> =
        moshi.adapter(ConnectionType::class.java, emptySet(), "connectionType")

    /**
     * Typed as nullable, and fromJson does not null-check its result, so an explicit null and an
     * absent key both leave adNetwork null.
     */
    private val adNetworkAdapter: JsonAdapter<AdNetwork.Name?> = moshi.adapter(
        AdNetwork.Name::class.java,
        emptySet(), "adNetwork")

    private val subNetworkAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "subNetwork")

    /**
     * Shared by requestResponseLatency and time, which are both non-null Time values.
     */
    private val timeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java,
        emptySet(), "requestResponseLatency")

    private val deviceTimeInfoAdapter: JsonAdapter<DeviceTimeInfo> =
        moshi.adapter(DeviceTimeInfo::class.java, emptySet(), "deviceTimeInfo")

    private val privacySettingsAdapter: JsonAdapter<PrivacySettings> =
        moshi.adapter(PrivacySettings::class.java, emptySet(), "privacySettings")

    /**
     * Filled on the first fromJson call that needs the defaults constructor. Volatile makes the
     * cached value visible across threads; a race only repeats the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Report.Impression.Failed>? = null

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("Report.Impression.Failed").append(')')
    }

    override fun fromJson(reader: JsonReader): Report.Impression.Failed {
        var requestId: String? = null
        var waterfallId: String? = null
        var zoneId: String? = null
        var configId: String? = null
        var connectionType: ConnectionType? = null
        var network: AdNetwork.Name? = null
        var subNetwork: String? = null
        var requestResponseLatency: Time? = null
        var deviceTimeInfo: DeviceTimeInfo? = null
        var message: String? = null
        var privacySettings: PrivacySettings? = null
        var time: Time? = null
        var id: String? = null
        // Each cleared bit marks a defaulted property that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matching index in options, or -1 for a name not listed there.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped along with their whole value, so extra fields in
                    // the input are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null fails here with unexpectedNull; a key that never appears
                // is reported later by missingProperty.
                0 -> requestId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("requestId",
                    "requestId", reader)
                1 -> waterfallId = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "waterfallId", "waterfallId", reader)
                2 -> zoneId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("zoneId",
                    "zoneId", reader)
                3 -> configId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("configId",
                    "configId", reader)
                // The JSON key is "connection", but errors report the property as connectionType,
                // matching the local name.
                4 -> connectionType = connectionTypeAdapter.fromJson(reader) ?: throw unexpectedNull("connectionType", "connection", reader)
                // No null check here, unlike the required fields, because the property type is
                // nullable.
                5 -> network = adNetworkAdapter.fromJson(reader)
                6 -> subNetwork = subNetworkAdapter.fromJson(reader)
                7 -> requestResponseLatency = timeAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "requestResponseLatency", "requestResponseLatency", reader)
                8 -> deviceTimeInfo = deviceTimeInfoAdapter.fromJson(reader) ?: throw unexpectedNull(
                    "deviceTimeInfo", "deviceTimeInfo", reader)
                9 -> message = stringAdapter.fromJson(reader) ?: throw unexpectedNull("message",
                    "message", reader)
                10 -> {
                    privacySettings = privacySettingsAdapter.fromJson(reader) ?: throw unexpectedNull("privacySettings", "privacySettings", reader)
                    // Clears bit 10, since 0x400 is 1 shl 10. Bits 10, 11 and 12 line up with the
                    // positions of privacySettings, time and id among the constructor parameters.
                    // A repeated key clears the same bit again, and the last value wins.
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    time = timeAdapter.fromJson(reader) ?: throw unexpectedNull("time", "time",
                        reader)
                    // Clears bit 11 (0x800) to mark time as present.
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id",
                        reader)
                    // Clears bit 12 (0x1000) to mark id as present.
                    mask0 = mask0 and 0xffffefff.toInt()
                }
            }
        }
        // Consumes the closing brace; it must run before the missing-property checks so the reader
        // is positioned past the object.
        reader.endObject()
        // All defaulted properties were present, so the primary constructor can be used
        if (mask0 == 0xffffe3ff.toInt()) {
            // Reached only when all three bits were cleared: -1 with 0x400, 0x800 and 0x1000
            // removed gives 0xffffe3ff. That means branches 10, 11 and 12 each assigned a non-null
            // value, which the !! below rely on. The required fields are still checked
            // individually, and message becomes failureReason.
            return Report.Impression.Failed(
                requestId = requestId ?: throw missingProperty("requestId", "requestId", reader),
                waterfallId = waterfallId ?: throw missingProperty("waterfallId", "waterfallId",
                    reader),
                zoneId = zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
                configId = configId ?: throw missingProperty("configId", "configId", reader),
                connection = connectionType ?: throw missingProperty("connectionType", "connection",
                    reader),
                adNetwork = network,
                subNetwork = subNetwork,
                requestResponseLatency = requestResponseLatency ?: throw missingProperty(
                    "requestResponseLatency", "requestResponseLatency", reader),
                deviceTimeInfo = deviceTimeInfo ?: throw missingProperty("deviceTimeInfo",
                    "deviceTimeInfo", reader),
                failureReason = message ?: throw missingProperty("message", "message", reader),
                privacySettings = privacySettings!!,
                time = time!!,
                id = id!!
            )
        }

        // Some defaulted properties were absent; use the synthetic defaults constructor
        val localConstructor: Constructor<Report.Impression.Failed> = this.constructorRef
            ?: Report.Impression.Failed::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java,
                ConnectionType::class.java, AdNetwork.Name::class.java, String::class.java,
                Time::class.java, DeviceTimeInfo::class.java, String::class.java,
                PrivacySettings::class.java, Time::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // mask0 is passed with bits 10 to 12 still set for each absent property, telling the
        // synthetic constructor to use that property's default. For example, with only time
        // missing, mask0 is 0xffffebff. The trailing null fills the marker parameter, and absent
        // required fields still throw missingProperty first.
        return localConstructor.newInstance(
            requestId ?: throw missingProperty("requestId", "requestId", reader),
            waterfallId ?: throw missingProperty("waterfallId", "waterfallId", reader),
            zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
            configId ?: throw missingProperty("configId", "configId", reader),
            connectionType ?: throw missingProperty("connectionType", "connection", reader),
            network,
            subNetwork,
            requestResponseLatency ?: throw missingProperty("requestResponseLatency",
                "requestResponseLatency", reader),
            deviceTimeInfo ?: throw missingProperty("deviceTimeInfo", "deviceTimeInfo", reader),
            message ?: throw missingProperty("message", "message", reader),
            privacySettings,
            time,
            id,
            mask0,
            null
        )
    }

    /**
     * Writes every property, including adNetwork and subNetwork when they are null, which the
     * nullable adapters receive as-is.
     */
    override fun toJson(writer: JsonWriter, value: Report.Impression.Failed?) {
        if (value == null) {
            // A null root value is rejected rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Key names mirror options so the output can be read back by fromJson.
        writer.name("requestId")
        stringAdapter.toJson(writer, value.requestId)
        writer.name("waterfallId")
        stringAdapter.toJson(writer, value.waterfallId)
        writer.name("zoneId")
        stringAdapter.toJson(writer, value.zoneId)
        writer.name("configId")
        stringAdapter.toJson(writer, value.configId)
        writer.name("connection")
        connectionTypeAdapter.toJson(writer, value.connection)
        writer.name("adNetwork")
        adNetworkAdapter.toJson(writer, value.adNetwork)
        writer.name("subNetwork")
        subNetworkAdapter.toJson(writer, value.subNetwork)
        writer.name("requestResponseLatency")
        timeAdapter.toJson(writer, value.requestResponseLatency)
        writer.name("deviceTimeInfo")
        deviceTimeInfoAdapter.toJson(writer, value.deviceTimeInfo)
        writer.name("message")
        // failureReason is written under "message", which is the key that fromJson branch 9 reads
        // back.
        stringAdapter.toJson(writer, value.failureReason)
        writer.name("privacySettings")
        privacySettingsAdapter.toJson(writer, value.privacySettings)
        writer.name("time")
        timeAdapter.toJson(writer, value.time)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}
