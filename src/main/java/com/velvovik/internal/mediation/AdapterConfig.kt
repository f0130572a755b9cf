/*
 * Tracks the start of one network adapter and serves its settings. Callers register a callback
 * with createInstance and then call initialize. The first call moves the state to STARTING and
 * posts initAds to the main thread; later calls made while that start runs simply return. The
 * adapter reports back through onSuccess or onFailure, which pass the result to every callback
 * waiting at that moment. A failure resets the state, so a later initialize tries again.
 */
package com.velvovik.internal.mediation

import android.content.Context
import android.util.Log
import com.velvovik.internal.content.ContentLoadError
import com.velvovik.internal.content.MediationConfig
import com.velvovik.internal.services.AdServices
import com.velvovik.mediation.ContextService
import com.velvovik.mediation.MediationUserPrivacy
import com.velvovik.mediation.api.MediationInitAdCallback
import com.velvovik.mediation.core.MediationAdapterBase
import com.velvovik.mediation.core.MediationMutableInitAdRequest
import com.velvovik.mediation.debug
import com.velvovik.sdk.base.CASHandler
import com.cleversolutions.ads.AdError

/**
 * The settings of a network's adapter from the server's config, and the start of its SDK: the
 * adapter starts once; everyone who asks meanwhile is told the result.
 */
internal class AdapterConfig(val source: MediationSource, private val adapter: MediationAdapterBase) :
    MediationConfig(null), MediationMutableInitAdRequest {

    override val sourceId: Int
        get() = source.id

    /** The mediation unit that first started this adapter. */
    var mediationInfo: JsonMediationInfo? = null

    /**
     * Holds NOT_STARTED, STARTING or STARTED; it is written under the lock only when a start
     * begins.
     */
    @Volatile
    private var state = 0
    private var appId: String? = null
    private val callbacks = ArrayList<MediationInitAdCallback>()

    val isInitialized: Boolean
        get() = state == STARTED

    /** The start request of the adapter, which tells the callback when the adapter has started. */
    fun createInstance(unitKey: String, callback: MediationInitAdCallback): MediationMutableInitAdRequest? {
        synchronized(callbacks) {
            // A callback that is already waiting is not added twice, so it hears one result.
            if (!callbacks.contains(callback)) callbacks.add(callback)
        }
        // Every caller gets this same object as its request.
        return this
    }

    override fun initialize() {
        // An adapter that is already up answers every waiting callback at once, without a new
        // start.
        if (adapter.isInitialized) {
            onSuccess()
            return
        }
        synchronized(lock) {
            // While a start is running, callbacks registered meanwhile stay queued and hear its
            // result.
            if (state == STARTING) return
            state = STARTING
        }
        adapter.debug("Initialize adapter ${adapter.adapterVersion}", Log.DEBUG)
        CASHandler.main {
            try {
                adapter.initAds(this)
            } catch (e: Throwable) {
                // A throw from initAds counts as a start failure.
                onFailure(ContentLoadError("Initialize ${source.name}", e))
            }
        }
    }

    override fun onSuccess() {
        // Only the first success is logged; later successes still flush newly added callbacks.
        if (state != STARTED) adapter.debug("Initialized", Log.DEBUG)
        state = STARTED
        for (callback in takeCallbacks()) callback.onInitAdSuccess()
    }

    override fun onFailure(error: AdError) {
        adapter.debug("Initialize failed: $error", Log.WARN)
        state = NOT_STARTED
        for (callback in takeCallbacks()) callback.onInitAdFailure(error)
    }

    private fun takeCallbacks(): List<MediationInitAdCallback> = synchronized(callbacks) {
        // The list is copied and cleared under its lock, and the callbacks are called outside it,
        // so each callback is told once.
        ArrayList(callbacks).also { callbacks.clear() }
    }

    /**
     * An id set through setAppID wins over the appid setting; with neither, the result is empty.
     */
    override fun getAppID(): String = appId ?: getStrParameter("appid") ?: ""

    override fun setAppID(appId: String) {
        this.appId = appId
    }

    override fun requireAppID(): String? {
        val id = getAppID()
        if (id.isNotEmpty()) return id
        // A missing app id fails the start, which tells all waiting callbacks and resets the
        // state.
        onFailure(AdError(10, "App Id not set for ${source.name}"))
        return null
    }

    override fun migrate(version: Int) {
    }

    override fun getPrivacy(): MediationUserPrivacy = AdServices.consent

    override fun isDebugLogsEnabled(): Boolean = AdServices.isDebugEnabled()

    override fun getContextService(): ContextService = AdServices.contextService

    override fun getContext(): Context = AdServices.contextService.getContext()

    override fun getUnitLabel(): String = source.name

    override fun setParameter(key: String, value: Any?) {
        synchronized(lock) {
            (parsedSettings ?: HashMap<String, Any?>().also { parsedSettings = it })[key.lowercase()] = value
        }
    }

    /**
     * Numbers are converted and strings parsed: "30" gives 30, and "abc" gives the default.
     */
    override fun getLongParameter(key: String, defaultValue: Long): Long =
        (getParameter(key) as? Number)?.toLong() ?: getStrParameter(key)?.toLongOrNull() ?: defaultValue

    /**
     * Returns a copy, so callers can iterate while the settings change.
     */
    override fun getParameterKeys(): Set<String> = synchronized(lock) { HashSet(parsedSettings?.keys ?: emptySet()) }

    private companion object {
        const val NOT_STARTED = 0
        const val STARTING = 1
        const val STARTED = 2
    }
}
