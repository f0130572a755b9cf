/*
 * Moshi adapter that reads and writes AdNetworkAdConfig.Native as a JSON object. Reading walks the
 * object once. It matches each name against a fixed list, decodes known values with a delegate
 * adapter and skips the rest, then checks the required fields and builds the instance. A bit mask
 * records which parameters with defaults were present, so the default for nativeVideoOnly applies
 * only when that field is absent. Writing emits all six fields in a fixed order.
 */
package ir.tapsell.mediation.adnetwork

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

import ir.tapsell.mediation.core.utils.common.Time

import java.lang.reflect.Constructor

internal class AdNetworkAdConfig_NativeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AdNetworkAdConfig.Native>() {

    /**
     * selectName returns the index of a name in this list, and the when branches in fromJson
     * depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adNetwork", "zoneId", "gapTime", "timeout",
        "nativeVideoOnly", "options")

    private val AdNetworkNameAdapter: JsonAdapter<AdNetwork.Name> =
        moshi.adapter(AdNetwork.Name::class.java, emptySet(), "adNetwork")

    private val StringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "zoneId")

    /**
     * Shared by gapTime and timeout, which are both of type Time.
     */
    private val TimeAdapter: JsonAdapter<Time> = moshi.adapter(Time::class.java, emptySet(),
        "gapTime")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(),
        "nativeVideoOnly")

    private val NativeAdapter: JsonAdapter<AdOptions.Native> =
        moshi.adapter(AdOptions.Native::class.java, emptySet(), "options")

    /**
     * The synthetic defaults constructor is looked up once and cached, and Volatile makes the
     * cached value visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<AdNetworkAdConfig.Native>? = null

    override fun fromJson(reader: JsonReader): AdNetworkAdConfig.Native {
        var adNetwork: AdNetwork.Name? = null
        var zoneId: String? = null
        var gapTime: Time? = null
        var timeout: Time? = null
        // Starts at the constructor default, because an absent field leaves it untouched.
        var nativeVideoOnly: Boolean = false
        // Named options_ because options already names the name list above.
        var options_: AdOptions.Native? = null
        // Every bit starts set, which means "use the default"; bit 4 belongs to nativeVideoOnly,
        // the fifth constructor parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names and their values are skipped, so extra JSON fields do not fail
                    // the read.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for a required field throws at once, instead of waiting for the
                // missing-field check.
                0 -> adNetwork =
                        AdNetworkNameAdapter.fromJson(reader) ?: throw unexpectedNull("adNetwork",
                            "adNetwork", reader)
                1 -> zoneId = StringAdapter.fromJson(reader) ?: throw unexpectedNull("zoneId",
                    "zoneId", reader)
                2 -> gapTime = TimeAdapter.fromJson(reader) ?: throw unexpectedNull("gapTime",
                    "gapTime", reader)
                3 -> timeout = TimeAdapter.fromJson(reader) ?: throw unexpectedNull("timeout",
                    "timeout", reader)
                4 -> {
                    nativeVideoOnly = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("nativeVideoOnly", "nativeVideoOnly", reader)
                    // Clears bit 4: -1 and 0xffffffef gives 0xffffffef, which marks
                    // nativeVideoOnly as supplied.
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> options_ =
                        NativeAdapter.fromJson(reader) ?: throw unexpectedNull("options_", "options", reader)
            }
        }
        reader.endObject()
        // Example: if nativeVideoOnly was read, mask0 is 0xffffffef and the ordinary constructor
        // runs; if it was absent, mask0 stays -1 and the reflective path lets Kotlin fill in
        // false.
        if (mask0 == 0xffffffef.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return AdNetworkAdConfig.Native(
                adNetwork = adNetwork ?: throw missingProperty("adNetwork", "adNetwork", reader),
                zoneId = zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
                gapTime = gapTime ?: throw missingProperty("gapTime", "gapTime", reader),
                timeout = timeout ?: throw missingProperty("timeout", "timeout", reader),
                nativeVideoOnly = nativeVideoOnly,
                options = options_ ?: throw missingProperty("options_", "options", reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<AdNetworkAdConfig.Native> =
                this.constructorRef ?: AdNetworkAdConfig.Native::class.java.getDeclaredConstructor(AdNetwork.Name::class.java, String::class.java, Time::class.java, Time::class.java, Boolean::class.javaPrimitiveType, AdOptions.Native::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The arguments follow the declared order, then come the mask and a null marker, which
            // the synthetic constructor signature requires; absent required fields still throw
            // missingProperty.
            return localConstructor.newInstance(
                adNetwork ?: throw missingProperty("adNetwork", "adNetwork", reader),
                zoneId ?: throw missingProperty("zoneId", "zoneId", reader),
                gapTime ?: throw missingProperty("gapTime", "gapTime", reader),
                timeout ?: throw missingProperty("timeout", "timeout", reader),
                nativeVideoOnly,
                options_ ?: throw missingProperty("options_", "options", reader),
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AdNetworkAdConfig.Native?) {
        // Null is rejected here, so callers that need null must wrap the adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adNetwork")
        AdNetworkNameAdapter.toJson(writer, value_.adNetwork)
        writer.name("zoneId")
        StringAdapter.toJson(writer, value_.zoneId)
        writer.name("gapTime")
        TimeAdapter.toJson(writer, value_.gapTime)
        writer.name("timeout")
        TimeAdapter.toJson(writer, value_.timeout)
        writer.name("nativeVideoOnly")
        booleanAdapter.toJson(writer, value_.nativeVideoOnly)
        writer.name("options")
        NativeAdapter.toJson(writer, value_.options)
        writer.endObject()
    }

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("AdNetworkAdConfig.Native").append(')')
    }
}
