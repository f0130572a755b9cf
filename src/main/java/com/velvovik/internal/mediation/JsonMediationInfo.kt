/*
 * Describes one mediation unit read from a JSON object: its network source, label, settings string
 * and level. The secondary constructor turns the numeric id into a MediationSource. Listed ids map
 * to shared sources or to registry adapters; other ids are looked up in, or added to,
 * MediationSource.sources under MediationSource.lock. readSettings parses the settings string into
 * a map under lock each time it is called. key() builds a price key from the ad format and banner
 * size.
 */
package com.velvovik.internal.mediation

import com.velvovik.internal.content.MediationConfig
import com.velvovik.internal.logError
import com.velvovik.internal.main.MainAdAdapterRegistry
import com.velvovik.internal.parseSettingsMap
import com.velvovik.internal.services.AdServices
import com.velvovik.internal.builderOf
import com.velvovik.mediation.MediationInfo
import com.velvovik.mediation.MediationSettings
import com.cleversolutions.ads.AdSize
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

internal class JsonMediationInfo(
    val network: MediationSource,
    private val label: String = "",
    private val settings: String = "",
    private val lvl: Int = 0
) : MediationConfig(null), MediationInfo {

    constructor(obj: JSONObject) : this(
        obj.run {
            // A missing id defaults to 1.
            val id = obj.optInt("id", 1)
            // Some ids are merged into shared sources, unknown ids are registered on demand
            when (id) {
                14, 44, 53 -> MediationSource.none
                29, 77 -> MediationSource.alias
                67 -> AdapterRegistry.findAdapterById(2)
                68 -> AdapterRegistry.findAdapterById(26)
                else -> synchronized(MediationSource.lock) {
                    var source = MediationSource.sources.getOrNull(id)
                    if (source == null) {
                        val net = obj.opt("net")?.toString()
                        // A net of AdMob creates a DSPExchange source. Another net name the
                        // registry knows returns that adapter, and a missing name becomes Custom.
                        if (net == "AdMob") {
                            source = MediationSource(30, id, "DSPExchange", null, null)
                        } else {
                            if (net != null) {
                                val known = AdapterRegistry.findAdapterByName(net)
                                // return@synchronized hands back the registry adapter and skips
                                // the registration below, so that id stays unregistered.
                                if (known != null) return@synchronized known
                            }
                            source = MediationSource(32, id, net ?: "Custom", null, null)
                        }
                        // Negative ids still get a source but are not stored. Otherwise the list
                        // is padded with nulls up to the id: id 40 on a 35-entry list adds 6 nulls
                        // and then sets index 40.
                        if (id >= 0) {
                            val sources = MediationSource.sources
                            while (sources.size <= id) {
                                sources.add(null)
                            }
                            sources[id] = source
                        }
                    }
                    source
                }
            }
        },
        obj.optString("label"),
        obj.optString("settings"),
        obj.optInt("lvl", 0)
    )

    override val sourceId: Int
        get() = network.id

    /**
     * Falls back to the source name when no network name is set.
     */
    override val net: String
        get() = network.networkName ?: network.name

    /**
     * Example: net AdMob with label high gives AdMob_high, and an empty label gives just AdMob.
     */
    override val identifier: String
        get() = if (label.isEmpty()) net else "${net}_${label}"

    override val unitLabel: String
        get() = label

    override fun getLabel(): String = label

    override fun getLvl(): Int = lvl

    override fun getSettings(): String = settings

    override fun key(priceLabel: String, format: Int, size: AdSize?, flexKey: Boolean, smartLead: Boolean): String? {
        return when (format) {
            1 -> {
                if (size == null) return null
                when {
                    // Heights above 249 take an MREC key. With priceLabel A and flexKey set, a
                    // 300x250 size gives banner_AMREC unless mrecOnly makes it mrec_A.
                    size.height > 249 -> {
                        if (MainAdAdapterRegistry.mrecOnly) "mrec_$priceLabel"
                        else if (flexKey) "banner_${priceLabel}MREC"
                        else "banner_$priceLabel"
                    }
                    // The LEAD key needs smartLead, a height of at least 90 and a width at least
                    // that of AdSize.LEADERBOARD.
                    smartLead && size.height > 89 && size.width >= AdSize.LEADERBOARD.width -> {
                        "banner_${priceLabel}LEAD"
                    }
                    // Heights from 50 upward that miss the cases above get the plain banner key;
                    // heights of 49 or less return null.
                    size.height > 49 -> "banner_$priceLabel"
                    else -> null
                }
            }
            2 -> "inter_$priceLabel"
            4 -> "reward_$priceLabel"
            8 -> "native_$priceLabel"
            64 -> "appopen_$priceLabel"
            else -> {
                // Only format 9, with bits 8 and 1 set, passes both tests and gets the combined
                // banner_native key.
                if ((format and 8) == 8 &&
                    (format and 8.inv()) == 1) {
                    "banner_native_$priceLabel"
                } else {
                    null
                }
            }
        }
    }

    override fun readSettings(): MediationSettings {
        // The lock keeps parsing and reading parsedSettings as one step across threads.
        synchronized(lock) {
            parseSettings()
            return MediationSettings(parsedSettings ?: emptyMap())
        }
    }

    override fun parseSettings() {
        try {
            // An empty settings string sets null, and readSettings then returns an empty map.
            parsedSettings = if (settings.isNotEmpty()) {
                val result = JSONTokener(settings).nextValue()
                // A top-level value that is not an object, such as an array, is raised as a
                // JSONException and logged like a syntax error.
                if (result is JSONObject) parseSettingsMap(result)
                else throw JSONException("Unterminated object")
            } else null
        } catch (e: Throwable) {
            // On failure parsedSettings keeps its previous value, because the assignment never
            // runs.
            logError(e, builderOf("Invalid json $identifier: $settings", ' '), AdServices, 6)
        }
    }

    override fun toString(): String = identifier
}
