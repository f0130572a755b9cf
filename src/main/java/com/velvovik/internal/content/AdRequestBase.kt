/*
 * Base request that is also its own timeout job. Once scheduled as a CASJob, run fails it with
 * AdError code 8, and a failure that comes first cancels the job through onFailure. Its extra
 * parameters live in a map that is created on the first non-null set and guarded by lock.
 */
package com.velvovik.internal.content

import com.velvovik.internal.mediation.JsonMediationInfo
import com.velvovik.mediation.DebugUnit
import com.velvovik.mediation.MediationSettings
import com.velvovik.mediation.core.MediationParameters
import com.velvovik.sdk.base.CASJob
import com.cleversolutions.ads.AdError

/**
 * What every request of the SDK holds: the CAS id it serves, its extra parameters, the mediation
 * unit it loads and its start time. As a job it is the request's timeout: when it runs, the
 * request fails with code 8.
 */
internal abstract class AdRequestBase(val unitKey: String) : CASJob(), MediationParameters, DebugUnit {
    val lock = Any()
    var extras: HashMap<String, Any?>? = null
    var mediationInfo: JsonMediationInfo? = null
    var startTime = 0L

    /** Negative once the request timed out. */
    fun elapsedMillis(): Long = System.currentTimeMillis() - startTime

    override fun run() {
        cancelJob()
        // Marks the request as timed out before the failure callback runs.
        startTime = Long.MAX_VALUE
        onFailure(AdError(8))
    }

    /**
     * Cancels the pending timeout; an override that skips super leaves the job scheduled.
     */
    open fun onFailure(error: AdError) {
        cancelJob()
    }

    protected open fun finalize() {
    }

    override fun getUnitLabel(): String = mediationInfo?.getLabel() ?: ""

    override fun setParameter(key: String, value: Any?) {
        synchronized(lock) {
            // A null value removes the key rather than storing null.
            if (value == null) extras?.remove(key)
            else (extras ?: HashMap<String, Any?>().also { extras = it })[key] = value
        }
    }

    /** The request's own parameter; the mediation unit's settings come first where a request reads both. */
    override fun getParameter(key: String): Any? = synchronized(lock) { extras?.get(key) }

    /**
     * Reads only the extras, even where a subclass widens getParameter.
     */
    fun getExtraParameter(key: String): Any? = synchronized(lock) { extras?.get(key) }

    override fun getStrParameter(key: String): String? = getParameter(key)?.toString()

    override fun getIntParameter(key: String, defaultValue: Int): Int =
        MediationSettings.toInt(getParameter(key), defaultValue)

    /**
     * Only Number values convert; a numeric string gives defaultValue.
     */
    override fun getLongParameter(key: String, defaultValue: Long): Long =
        (getParameter(key) as? Number)?.toLong() ?: defaultValue

    /**
     * Returns a copy, so callers can iterate without holding lock.
     */
    override fun getParameterKeys(): Set<String> = synchronized(lock) { HashSet(extras?.keys ?: emptySet()) }
}
