/*
 * Reads and writes an AdNetworkConfig as a JSON object with the keys name, appKey, appId and
 * timeout. Each field goes through its own Moshi adapter, built once with the Moshi instance.
 * fromJson gathers the fields, requires name and appKey, and records in a bit mask which defaulted
 * fields (appId, timeout) were present. When both were present it calls the constructor directly;
 * otherwise it calls a constructor found by reflection that fills in the declared defaults. toJson
 * writes all four keys in a fixed order.
 */
package ir.tapsell.mediation.adnetwork.config

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.Time

import java.lang.reflect.Constructor

public class AdNetworkConfigJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AdNetworkConfig>() {
    /**
     * The position of each name is the index that selectName returns, so reordering these strings
     * changes which branch in fromJson handles each key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "appKey", "appId", "timeout")

    private val nameAdapter: JsonAdapter<AdNetwork.Name> = moshi.adapter(
        AdNetwork.Name::class.java,
        emptySet(),
        "name",
    )

    private val keyAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "key",
    )

    /**
     * Typed as nullable so an explicit null appId is accepted, while null for the other fields
     * throws.
     */
    private val idAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id",
    )

    private val timeoutAdapter: JsonAdapter<Time> = moshi.adapter(
        Time::class.java,
        emptySet(),
        "timeout",
    )

    @Volatile
    private var constructorCache: Constructor<AdNetworkConfig>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(")
        append("AdNetworkConfig")
        append(')')
    }

    override fun fromJson(reader: JsonReader): AdNetworkConfig {
        var name: AdNetwork.Name? = null
        var key: String? = null
        var id: String? = null
        var timeout: Time? = null
        // Starts with every bit set. Bit 2 (id) and bit 3 (timeout) are cleared as those keys are
        // read. Any bit still set tells the default-argument constructor to use that parameter's
        // default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = nameAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                1 -> {
                    key = keyAdapter.fromJson(reader)
                    if (key == null) {
                        throw Util.unexpectedNull("key", "appKey", reader)
                    }
                }
                2 -> {
                    id = idAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    timeout = timeoutAdapter.fromJson(reader)
                    if (timeout == null) {
                        throw Util.unexpectedNull("timeout", "timeout", reader)
                    }
                    mask = mask and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields don't fail
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This equals -1 with bits 2 and 3 cleared, meaning both appId and timeout appeared. For
        // example, a body with only name and appKey leaves the mask at -1 and takes the else
        // branch.
        if (mask == 0xfffffff3.toInt()) {
            if (name == null) {
                throw Util.missingProperty("name", "name", reader)
            } else if (key == null) {
                throw Util.missingProperty("key", "appKey", reader)
            }
            // Bit 3 is cleared only after the null check on timeout, so timeout!! cannot fail
            // here.
            return AdNetworkConfig(
                name = name,
                key = key,
                id = id,
                timeout = timeout!!,
            )
        } else {
            val localConstructor: Constructor<AdNetworkConfig>? = this.constructorCache
            val constructor: Constructor<AdNetworkConfig> = localConstructor ?:
                AdNetworkConfig::class.java.getDeclaredConstructor(
                    AdNetwork.Name::class.java,
                    String::class.java,
                    String::class.java,
                    Time::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorCache = it }
            if (name == null) {
                throw Util.missingProperty("name", "name", reader)
            } else if (key == null) {
                throw Util.missingProperty("key", "appKey", reader)
            }
            // If timeout was read but appId was absent, the mask is 0xfffffff7. Bit 2 is still
            // set, so id takes its default. The trailing null fills the marker parameter.
            return constructor.newInstance(name, key, id, timeout, mask, null)
        }
    }

    /**
     * A null value throws. appId is written even when id is null.
     */
    override fun toJson(writer: JsonWriter, value: AdNetworkConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        nameAdapter.toJson(writer, value.name)
        writer.name("appKey")
        keyAdapter.toJson(writer, value.key)
        writer.name("appId")
        idAdapter.toJson(writer, value.id)
        writer.name("timeout")
        timeoutAdapter.toJson(writer, value.timeout)
        writer.endObject()
    }
}
