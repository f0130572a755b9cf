/*
 * Holds server settings in a map behind a lock and lower-cases every key on write and on read, so
 * lookups ignore case. The flags and CPM multiplier are read from the map on each access, so a
 * later setParameter changes them at once.
 */
package com.velvovik.mediation

import com.velvovik.mediation.core.MediationParameters
import org.json.JSONObject

/**
 * Settings read from the server's config: keys in lower case. The settings of the SDK itself also
 * carry the whole remote config, its flags and its CPM multiplier.
 */
class MediationSettings(settings: Map<String, Any?>) : MediationParameters {
    /**
     * Keys taken from the given map are found only if they are already lower case, because every
     * lookup lower-cases its key.
     */
    private val values = HashMap(settings)

    @JvmField
    var remoteConfig: JSONObject? = null

    val flags: Int
        get() = getIntParameter("flags", 0)

    val cpmMultiplier: Float
        get() = (getParameter("cpm_multiplier") as? Number)?.toFloat() ?: 1f

    override fun getUnitLabel(): String = ""

    override fun setParameter(key: String, value: Any?) {
        synchronized(values) { values[key.lowercase()] = value }
    }

    override fun getParameter(key: String): Any? = synchronized(values) { values[key.lowercase()] }

    override fun getStrParameter(key: String): String? = getParameter(key)?.toString()

    override fun getIntParameter(key: String, defaultValue: Int): Int = toInt(getParameter(key), defaultValue)

    /**
     * Unlike toInt, this does not accept a Boolean: true yields defaultValue.
     */
    override fun getLongParameter(key: String, defaultValue: Long): Long =
        when (val value = getParameter(key)) {
            is Number -> value.toLong()
            is String -> value.toLongOrNull() ?: defaultValue
            else -> defaultValue
        }

    /**
     * Returns a copy, so callers can iterate over it while other threads add keys.
     */
    override fun getParameterKeys(): Set<String> = synchronized(values) { HashSet(values.keys) }

    /**
     * toInt truncates: 2.9 gives 2 and "12" gives 12, while "1.5" fails toIntOrNull and gives
     * defaultValue.
     */
    companion object {
        /** A number, a numeric text or a boolean (1 or 0) as an Int. */
        @JvmStatic
        fun toInt(value: Any?, defaultValue: Int): Int = when (value) {
            is Number -> value.toInt()
            is Boolean -> if (value) 1 else 0
            is String -> value.toIntOrNull() ?: defaultValue
            else -> defaultValue
        }
    }
}
