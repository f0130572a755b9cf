/*
 * Parameter map attached to a loaded ad. It is built as a copy of the request's extras, so later
 * changes to the request do not reach it. Reads and writes lock on the map itself.
 */
package com.velvovik.internal.content

import com.velvovik.internal.mediation.MediationSource
import com.velvovik.mediation.MediationSettings
import com.velvovik.mediation.core.MediationParameters

/**
 * The mediation's extras of a loaded ad: the request's extra parameters, the label of the unit
 * that loaded it, the load mode and the source.
 */
internal class AdSourceExtras(
    values: Map<String, Any?>?,
    private val label: String,
    val loadMode: String,
    val source: MediationSource
) : MediationParameters {
    /**
     * A null source map gives an empty copy.
     */
    private val values = HashMap<String, Any?>(values ?: emptyMap())

    override fun getUnitLabel(): String = label

    override fun setParameter(key: String, value: Any?) {
        synchronized(values) { values[key] = value }
    }

    override fun getParameter(key: String): Any? = synchronized(values) { values[key] }

    override fun getStrParameter(key: String): String? = getParameter(key)?.toString()

    override fun getIntParameter(key: String, defaultValue: Int): Int =
        MediationSettings.toInt(getParameter(key), defaultValue)

    /**
     * Only Number values convert; other types give defaultValue.
     */
    override fun getLongParameter(key: String, defaultValue: Long): Long =
        (getParameter(key) as? Number)?.toLong() ?: defaultValue

    /**
     * A copy of the keys, taken under the lock.
     */
    override fun getParameterKeys(): Set<String> = synchronized(values) { HashSet(values.keys) }
}
