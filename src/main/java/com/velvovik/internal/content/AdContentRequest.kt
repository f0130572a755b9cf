/*
 * Carries one ad unit request for a single format from adapter lookup through either signal
 * collection or content loading. Results go to a load or signal callback that is held only through
 * a weak reference. initAndLoadAd and initAndCollectSignals store a callback and run initAdapter;
 * onInitAdSuccess then continues into collectSignals or loadAdContent. loadAd and collectSignals
 * skip initialization. loadAdContent resolves the unit id and dispatches startLoad to a thread,
 * and startLoad builds a loader through createAdLoader. Outcomes end in onSuccess,
 * notifyContentLoaded or onFailure, each of which clears the matching callback, except load
 * failures with code 8.
 */
package com.velvovik.internal.content

import android.content.ActivityNotFoundException
import android.util.Log
import com.velvovik.internal.CallbackHolder
import com.velvovik.internal.content.banner.BannerAdRequest
import com.velvovik.internal.content.nativead.ContentLoader
import com.velvovik.internal.content.screen.ScreenAdData
import com.velvovik.internal.http.HttpUtils
import com.velvovik.internal.http.LossNoticeRunnable
import com.velvovik.internal.main.MainAdAdapter
import com.velvovik.internal.main.MainAdAdapterRegistry
import com.velvovik.internal.mediation.AdapterConfig
import com.velvovik.internal.mediation.AdapterPlaceholder
import com.velvovik.internal.mediation.AdapterRegistry
import com.velvovik.internal.services.AdServices
import com.velvovik.mediation.MediationAdapter
import com.velvovik.mediation.MediationAgent
import com.velvovik.mediation.api.MediationAdLoadCallback
import com.velvovik.mediation.api.MediationAdSignalCallback
import com.velvovik.mediation.api.MediationInitAdCallback
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationAdBid
import com.velvovik.mediation.core.MediationAdContentRequest
import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationAdLoaderUI
import com.velvovik.mediation.core.MediationAdLoaderWork
import com.velvovik.mediation.core.MediationAdSignalRequest
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.mediation.core.MediationAdapterBase
import com.velvovik.mediation.core.MediationAppOpenAdRequest
import com.velvovik.mediation.core.MediationBannerAdRequest
import com.velvovik.mediation.core.MediationInterstitialAdRequest
import com.velvovik.mediation.core.MediationMutableAdUnitRequest
import com.velvovik.mediation.core.MediationNativeAdRequest
import com.velvovik.mediation.core.MediationRewardedAdRequest
import com.velvovik.mediation.core.MediationScreenAdRequest
import com.velvovik.mediation.debug
import com.velvovik.mediation.isDebugLogEnabled
import com.velvovik.sdk.AdFormat
import com.velvovik.sdk.base.CASHandler
import com.cleversolutions.ads.AdError
import com.cleversolutions.ads.AdSize
import java.lang.ref.WeakReference
import okhttp3.Request
import org.json.JSONException

/**
 * Format-specific subclasses supply performLoad. createContentRequest calls it on a fresh request,
 * passing this one.
 */
internal abstract class AdContentRequest(format: AdFormat, unitKey: String) : AdRequestBase(unitKey),
    MediationAdUnitRequest, MediationInitAdCallback, MediationAdSignalRequest, MediationMutableAdUnitRequest,
    MediationAdContentRequest {

    /**
     * The setter is internal because resolveUnitIdKey switches the request to NATIVE when it finds
     * a native unit id configured under this format.
     */
    final override var format = format
        internal set
    /**
     * An empty value means unresolved. resolveUnitId returns true at once when it is set.
     * startLoad does nothing while it is empty. notifyContentLoaded treats an empty id with no
     * callback as a destroyed loader.
     */
    final override var unitId = ""

    /**
     * Null marks a non-bidding load. Only then does createAdLoader try the obsolete agent path,
     * and notifyContentLoaded stamps revenuePrecision 2 instead of 1.
     */
    final override var bidResponse: String? = null
    /**
     * Copied into the ad's costPerMille by notifyContentLoaded when the ad reports zero revenue.
     */
    final override var floor: Double = 0.0

    final override val logTag: String
        get() {
            // A callback that supplies its own tag wins, so log lines match the caller's prefix.
            val callbackTag = getLoadCallback()?.logTag
            if (callbackTag != null) return callbackTag
            return "${format.label} > ${adapter?.logTag ?: "(Adapter not set)"}"
        }

    /**
     * Both holders keep weak references. A callback collected by its owner reads as null, which
     * loadAdContent, startLoad and notifyContentLoaded treat as a lost request.
     */
    val loadCallbackRef = CallbackHolder<MediationAdLoadCallback>(null)
    val signalCallbackRef = CallbackHolder<MediationAdSignalCallback>(null)

    @JvmField
    var adapter: MediationAdapterBase? = null

    /**
     * The base accepts every request.
     */
    open fun allowsLoad(request: AdContentRequest): Boolean {
        return true
    }

    /**
     * Source 33 binds the main adapter registered for unitKey and fixes unitId to "Core", so
     * resolveUnitId succeeds immediately. Any other id looks up a new adapter only when it differs
     * from the current adapter's source. It also clears mediationInfo, so getParameter falls back
     * to super.
     */
    final override fun setSourceId(sourceId: Int) {
        if (sourceId == 33) {
            mediationInfo = MainAdAdapterRegistry.defaultMediationInfo
            val mainAdapter = MainAdAdapterRegistry.findMainAdapter(unitKey)
            adapter = mainAdapter
            unitId = "Core"
        } else if (adapter?.config?.sourceId != sourceId) {
            mediationInfo = null
            adapter = AdapterRegistry.findAdapterById(sourceId).getAdapter(true)
        }
    }

    final override fun getParameter(key: String): Any? {
        // Values from mediationInfo take priority. super is consulted only when mediationInfo is
        // null or has no value for the key.
        return mediationInfo?.getParameter(key) ?: super.getParameter(key)
    }

    final override val placement: String?
        get() = getParameter("cas_placement")?.toString()


    /**
     * The resolved unitId short-circuits only the "id" label. Otherwise the key is
     * "<format.field>_<label>". A main call for a medium rectangle without forceMrec appends
     * "mrec", giving "<field>_idmrec" for label "id". An empty string counts as missing. With
     * lastChance, the miss is reported through onFailure.
     */
    final override fun getUnitId(label: String, lastChance: Boolean, forMainCall: Boolean): String? {
        if (unitId.isNotEmpty() && label == "id") {
            return unitId
        }
        var key = "${format.field}_$label"
        if (forMainCall && !MainAdAdapterRegistry.forceMrec && format == AdFormat.MEDIUM_RECTANGLE) {
            key += "mrec"
        }
        getStrParameter(key)?.let {
            if (it.isNotEmpty()) return it
        }

        if (lastChance) {
            reportMissingUnitId(label)
        }
        return null
    }

    /**
     * These are unchecked casts. They throw ClassCastException if the concrete subclass does not
     * implement the requested interface.
     */
    final override fun forBannerAd(): MediationBannerAdRequest {
        return this as MediationBannerAdRequest
    }

    final override fun forNativeAd(): MediationNativeAdRequest {
        return this as MediationNativeAdRequest
    }

    final override fun forScreenAd(): MediationScreenAdRequest {
        return this as MediationScreenAdRequest
    }

    final override fun finalize() {
        // Intentionally left empty.
    }

    fun setSignalCallback(callback: MediationAdSignalCallback?) {
        // Passing null clears the reference. onSuccess and onFailure do this to end the signal
        // phase.
        signalCallbackRef.ref = if (callback != null) WeakReference(callback) else null
    }

    final override fun collectSignals(callback: MediationAdSignalCallback) {
        // The callback is stored before the adapter lookup, so a failing getAdapter reaches the
        // signal callback through onFailure's signal branch.
        setSignalCallback(callback)
        val adapter = getAdapter() ?: return

        val task = Runnable {
            // The callback is stored again when the task runs, because a completion between
            // posting and running may have cleared it.
            setSignalCallback(callback)
            startTime = System.currentTimeMillis()
            if (isDebugLogEnabled(Log.DEBUG))
                debug("Collect signals [$unitId; ${if (CASHandler.isMainThread()) "UI" else "BG"}]", Log.DEBUG)
            try {
                adapter.collectSignals(this)
                // A callback still present means the adapter did not finish synchronously. In that
                // case a timeout is armed: signal_timeout seconds, default 3, giving 3000 ms.
                // cancelJob drops any earlier job before this request itself is posted with that
                // delay.
                if (signalCallbackRef.ref?.get() != null) {
                    val timeoutMillis = adapter.config.getIntParameter("signal_timeout", 3) * 1000
                    cancelJob()
                    CASHandler.post(timeoutMillis, this)
                }
            } catch (e: ActivityNotFoundException) {
                onFailure(AdError(0, "Required context (Activity) not found"))
            } catch (e: Throwable) {
                onFailure(
                    AdParameters(
                        "Collect signals exception", e
                    )
                )
            }
        }
        // The in_ui_signals parameter chooses the thread. It defaults to 1 only for source 10; 1
        // runs the task on the main thread, anything else posts it.
        adapter.config.getIntParameter(
            "in_ui_signals", if (adapter.config.sourceId == 10) 1 else 0
        ).let {
            if (it == 1) {
                task.also(CASHandler::main)
            } else {
                task.also(CASHandler::post)
            }
        }
    }

    /**
     * The stored signal callback makes onInitAdSuccess take the collectSignals branch instead of
     * loading.
     */
    final override fun initAndCollectSignals(callback: MediationAdSignalCallback) {
        setSignalCallback(callback)
        initAdapter()
    }

    fun initAdapter() {
        // Returns silently when the unit id cannot be resolved, because resolveUnitId has already
        // reported the failure.
        val adapter = getAdapter() ?: return
        if (resolveUnitId(adapter.config)) {
            try {
                val instance = adapter.config.createInstance(unitKey, this)
                if (instance != null) {
                    // mediationInfo is copied into the shared config only when the config has
                    // none, so the first request's info is kept.
                    if (adapter.config.mediationInfo == null) {
                        adapter.config.mediationInfo = mediationInfo
                    }
                    // Extras are read under lock because notifyContentLoaded and
                    // createContentRequest read the same map under it.
                    synchronized(lock) {
                        extras?.forEach { (key, value) ->
                            instance.setParameter(key, value)
                        }
                    }
                    instance.initialize()
                }
            } catch (e: Throwable) {
                onFailure(AdParameters("Initialize adapter exception", e))
            }
        }
    }

    final override fun onInitAdSuccess() {
        val signalCallback = signalCallbackRef.ref?.get()
        // A pending signal callback takes precedence over loading, so one init result drives
        // exactly one of the two flows.
        if (signalCallback != null) {
            collectSignals(signalCallback)
        } else {
            loadAdContent()
        }
    }

    final override fun onInitAdFailure(error: AdError) {
        onFailure(error)
    }

    final override fun loadAd(callback: MediationAdLoadCallback) {
        // No init step is taken here; the adapter is expected to be ready already.
        setLoadCallback(callback)
        loadAdContent()
    }

    final override fun initAndLoadAd(callback: MediationAdLoadCallback) {
        setLoadCallback(callback)
        initAdapter()
    }

    final override fun loadAdContent() {
        val callback = getLoadCallback()
        // A null callback means the caller dropped it. The failure then goes to the main adapter's
        // queue, because there is no callback to notify.
        if (callback == null) {
            debug("Callback lost due loading process", Log.ERROR)
            reportLoadFailure(null, null)
            return
        }
        val adapter = getAdapter() ?: return
        if (resolveUnitId(adapter.config)) {
            // The main adapter has finished initializing while the callback waits to restart. The
            // posted task rebinds the callback, restores it, and re-runs initAdapter, which leads
            // back here through onInitAdSuccess.
            if (adapter is MainAdAdapter && callback is AdContentCore && callback.restartPending) {
                callback.debug("Restart load process after Main adapter initialized", Log.VERBOSE)
                CASHandler.post {
                    callback.bindAdapter(adapter as MainAdAdapter)
                    callback.onAdapterReady(adapter)
                    setLoadCallback(callback)
                    initAdapter()
                }
                return
            }

            val task = Runnable { loadSourceAd(this) }
            // Formats that the source loads on the UI thread by default
            val loadFlags = when (adapter.config.sourceId) {
                // Each value is a bitmask of formats loaded on the UI thread by default. For
                // example, source 2 with an ad-view format gives 0, so the load goes to IO. Source
                // 10 gives the format's own bit, so it loads on main.
                0 -> if (format != AdFormat.NATIVE) format.bit else 0
                2, 26 -> if (!format.isAdView) format.bit else 0
                10 -> format.bit
                28 -> if (format != AdFormat.NATIVE) format.bit else 0
                else -> 0
            }
            // in_ui_load overrides the default mask. The load runs on main only if that mask
            // contains this format's bit.
            adapter.config.getIntParameter("in_ui_load", loadFlags).let {
                if ((it and format.bit) == format.bit) {
                    task.also(CASHandler::main)
                } else {
                    task.also(CASHandler::postIO)
                }
            }
        }
    }

    final override fun onSuccess(token: String) {
        // Cancels the signal timeout that collectSignals armed.
        cancelJob()
        val signalCallback = signalCallbackRef.ref?.get()
        if (signalCallback != null) {
            // The callback is cleared before notifying, so a later timeout or failure finds no
            // signal callback.
            setSignalCallback(null)
            if (isDebugLogEnabled(Log.DEBUG)) {
                debug("Signals [${elapsedMillis()} ms]: ${token.replace('\n', ' ')}", Log.DEBUG)
            }
            try {
                signalCallback.onSignalAdSuccess(token)
            } catch (e: Throwable) {
                debug("Signal success ${Log.getStackTraceString(e)}", Log.ERROR)
            }
        } else {
            // No callback is left to receive the token, so it is only logged.
            debug("Collect signals success but callback is lost", Log.WARN)
        }
    }

    final override fun onFailure(error: AdError) {
        val signalCallback = signalCallbackRef.ref?.get()
        if (signalCallback != null) {
            // In the signal branch, the base failure handling runs before the callback is cleared
            // and notified.
            super.onFailure(error)
            setSignalCallback(null)
            try {
                signalCallback.onSignalAdFailure(error)
            } catch (e: Throwable) {
                debug("Signal failure ${Log.getStackTraceString(e)}", Log.ERROR)
            }
        } else {
            super.onFailure(error)
            val callback = getLoadCallback()
            if (callback == null) {
                debug("Ad load failure after request completed", Log.ERROR)
                reportLoadFailure(null, null)
                return
            } else {
                // Code 8 keeps the load callback registered, so a later result for this request
                // can still reach it. Any other code ends the request.
                if (error.code != 8) {
                    setLoadCallback(null)
                }
            }
            // A loss notice is sent synchronously on the calling thread. It is sent only when the
            // URL has no unexpanded ${AUCTION_LOSS} macro left in it.
            getExtraParameter("cas_loss_url")?.toString()?.let { lossUrl ->
                if (!lossUrl.contains("\${AUCTION_LOSS}")) {
                    debug("Loss notice on load content failed", Log.VERBOSE)
                    val builder = HttpUtils.run { Request.Builder().url(lossUrl).withUserAgent() }
                    LossNoticeRunnable(builder, this).run()
                }
            }

            try {
                // Code 10 errors from networks other than source 33, and from labels not ending in
                // "Core", are rewritten with the network name. Every other error passes through
                // unchanged.
                val updated = mediationInfo?.let {
                    if (error.code == 10 && it.network.id != 33 && !it.getLabel().endsWith(
                            "Core"
                        )
                    ) {
                        AdError(
                            10,
                            "Invalid configuration ${it.network.name}: ${error.message}" +
                                    " Please contact support with CAS ID for assistance."
                        )
                    } else null
                } ?: error

                callback.onAdLoadFailure(this, updated)
            } catch (e: Throwable) {
                debug("Load failure ${Log.getStackTraceString(e)}", Log.ERROR)
            }
        }
    }

    /**
     * Reports code 10 through the normal failure path.
     */
    fun failNotImplemented() {
        onFailure(AdError(10, "Format not implemented"))
    }

    fun getAdapter(): MediationAdapterBase? {
        // The first adapter found is cached. Later calls return it without consulting
        // mediationInfo.
        adapter?.let { return it }
        val resolved = mediationInfo?.network?.getAdapter(true)
        if (resolved == null) {
            onFailure(AdParameters("Not set required info to load ad", Error()))
            return null
        }
        // The placeholder means no adapter is available for the network. This is reported as code
        // 7, unlike the missing-info case.
        if (resolved === AdapterPlaceholder.none) {
            onFailure(AdError(7))
            return null
        }
        adapter = resolved
        return resolved
    }

    /**
     * Returns false only after reporting the miss. initAdapter, loadAdContent and the other
     * callers then stop silently.
     */
    fun resolveUnitId(config: AdapterConfig): Boolean {
        if (unitId.isNotEmpty()) {
            return true
        }
        val defaultKey = when (config.sourceId) {
            // These sources take the unit label itself as the id, with no parameter lookup.
            2, 7, 13, 26, 31, 33 -> null
            else -> "id"
        }
        if (defaultKey == null) {
            unitId = getUnitLabel()
            return true
        }
        // Priority search by source
        val sourceKey = when (config.sourceId) {
            0 -> "AdUnit"
            1, 4, 10 -> "PlacementID"
            5 -> "zoneID"
            else -> null
        }
        if (sourceKey != null && resolveUnitIdKey(config, sourceKey)) return true

        // Search by default
        if (resolveUnitIdKey(config, defaultKey)) return true

        reportMissingUnitId(sourceKey ?: defaultKey)
        return false
    }

    fun resolveUnitIdKey(config: AdapterConfig, key: String): Boolean {
        // The lookup checks a native override, then the format's own key.
        var parameter: Any? = null
        if (format != AdFormat.NATIVE) {
            // A native ad unit Id switches the request to the native format
            val nativePrefix = "${format.field}_${AdFormat.NATIVE.field}"
            // For key "id" this tries "<field>_<nativeField>_id". Ad-view formats then also try
            // "<field>_<nativeField>id".
            parameter = getParameter("${nativePrefix}_$key")
            if (parameter == null && format.isAdView && key == "id") {
                parameter = getParameter(nativePrefix + key)
            }
            if (parameter != null) {
                format = AdFormat.NATIVE
            }
        }
        if (parameter == null) {
            // A medium rectangle uses a separate "mrec" key when uniq_mrec is 1. That flag
            // defaults to 1 for the listed sources and 0 otherwise, unless forceMrec is set.
            val postfix = if (!MainAdAdapterRegistry.forceMrec && format == AdFormat.MEDIUM_RECTANGLE) {
                val uniqDefault = when (config.sourceId) {
                    1, 5, 11, 14, 16, 19, 20, 22, 24, 27, 28, 29, 73 -> 1
                    else -> 0
                }
                if (config.getIntParameter("uniq_mrec", uniqDefault) == 1) "mrec" else ""
            } else ""
            parameter = getParameter("${format.field}_$key$postfix")
        }
        if (parameter != null) {
            // Any non-null parameter is accepted and stored through toString.
            unitId = parameter.toString()
            return true
        }
        return false
    }

    fun reportMissingUnitId(key: String) {
        // Unit labels starting with "Bid" get a not-supported message instead of a missing-key
        // one. Both messages use code 10.
        val message = if (getUnitLabel().startsWith("Bid")) {
            "${format.label} Unit for Bidding Ad not supported"
        } else "Required ${format.label} Unit Id not set for key '$key'"
        onFailure(AdError(10, message))
    }

    fun createContentRequest(): ContentLoader {
        // Full-screen formats get ScreenAdData; ad views and native get BannerAdRequest.
        val request: ContentLoader = if (!format.isAdView && format != AdFormat.NATIVE) {
            ScreenAdData(format, unitKey)
        } else {
            BannerAdRequest(format, unitKey)
        }
        // performLoad runs before the copies below, so these assignments overwrite any of the same
        // fields it set.
        request.performLoad(this)
        request.unitId = unitId
        request.mediationInfo = mediationInfo
        request.adapter = adapter
        request.bidResponse = bidResponse
        request.floor = floor
        synchronized(lock) {
            request.extras = extras
        }
        return request
    }

    fun reportLoadFailure(adapter: AdContentCore?, error: AdError?) {
        // The queue for this format is created on first use. Nothing is reported when no main
        // adapter is registered for unitKey.
        MainAdAdapterRegistry.findMainAdapter(unitKey)?.let { mainAdapter ->
            mainAdapter.loadQueues[format.value]
                ?: AdLoadQueue().also {
                    mainAdapter.loadQueues[format.value] = it
                }
        }?.onLoadFailed(this, error, adapter)
    }

    abstract fun performLoad(request: AdContentRequest)

    fun getLoadCallback(): MediationAdLoadCallback? {
        return loadCallbackRef.ref?.get()
    }

    fun startLoad(agent: MediationAgent?) {
        // An unresolved unit id ends the load without any report.
        if (unitId.isEmpty()) return

        if (getLoadCallback() == null) {
            debug("Callback lost due loading process", Log.ERROR)
            reportLoadFailure(null, null)
            return
        }

        getAdapter()?.let { adapter ->
            if (isDebugLogEnabled(Log.DEBUG)) {
                // Only the first 40 characters of the bid response are logged, with newlines
                // removed.
                val bidId = bidResponse?.run { take(40).replace("\n", "") + "..." } ?: ""
                debug(
                    "Load Ad [${unitId}; \$${AdServices.priceFormat.format(floor)}; ${
                        if (CASHandler.isMainThread()) "UI" else "BG"
                    }; $bidId]", Log.DEBUG
                )
            }
            // Start time for elapsedMillis in the success and signal logs.
            startTime = System.currentTimeMillis()
            val createdAgent: MediationAdLoader? = try {
                // A provided agent is used as is; otherwise createAdLoader builds one.
                agent ?: createAdLoader(adapter)
            } catch (e: ActivityNotFoundException) {
                onFailure(AdError(0, "Required context (Activity) not found"))
                return
            } catch (e: Throwable) {
                onFailure(AdParameters("Adapter loader exception", e))
                return
            }

            // The callback hears about the load start even when no loader was created.
            getLoadCallback()?.onAdLoadBegin(this, createdAgent)

            if (createdAgent == null) return

            // Stamps the unit id and source on an agent that is itself the ad.
            if (createdAgent is MediationAd) {
                initAd(createdAgent)
            }

            // A loader may be both a work and a UI loader. In that case it loads here on the
            // current thread, then again on main.
            if (createdAgent is MediationAdLoaderWork) {
                try {
                    createdAgent.loadAd(this)
                } catch (e: ActivityNotFoundException) {
                    onFailure(AdError(0, "Required context (Activity) not found"))
                    return
                } catch (e: Throwable) {
                    onFailure(
                        AdParameters(
                            "Loader Work exception", e
                        )
                    )
                    return
                }
            }
            if (createdAgent is MediationAdLoaderUI) {
                // The UI load is posted to main. It is skipped if unitId is empty by the time the
                // task runs.
                CASHandler.main(Runnable {
                    try {
                        if (unitId.isNotEmpty()) {
                            createdAgent.loadAdUI(this)
                        }
                    } catch (e: ActivityNotFoundException) {
                        onFailure(AdError(0, "Required context (Activity) not found"))
                    } catch (e: Throwable) {
                        onFailure(
                            AdParameters(
                                "Loader UI exception", e
                            )
                        )
                    }
                })
            }
        }
    }

    @Throws(JSONException::class)
    open fun createAdLoader(adapter: MediationAdapterBase): MediationAdLoader? {
        // The obsolete path is taken only for a non-bidding request with mediationInfo set. An
        // agent from the per-format init methods is returned directly. A null result,
        // NotImplementedError or any other throwable falls through to the regular loadAd calls.
        if (adapter is MediationAdapter) {
            val info = mediationInfo
            // Obsolete adapters create the agent directly
            val agent: MediationAgent? = if (bidResponse == null && info != null) {
                try {
                    when (format.value) {
                        0 -> adapter.initBanner(info, (this as MediationBannerAdRequest).adSize)
                        1 -> adapter.initInterstitial(info)
                        2 -> adapter.initRewarded(info)
                        5 -> adapter.initBanner(info, AdSize.MEDIUM_RECTANGLE)
                        6 -> adapter.initBanner(info, (this as MediationBannerAdRequest).adSize)
                        else -> null
                    }
                } catch (e: NotImplementedError) {
                    null
                } catch (e: Throwable) {
                    debug("(Obsolete) Create agent failed ${Log.getStackTraceString(e)}", Log.DEBUG)
                    null
                }
            } else null
            if (agent != null) {
                return agent
            }
        }
        // Format values 0, 5 and 6 share the banner request. Values 1 to 4 map to their own
        // request types. Any other value fails with code 10 and returns null.
        return when (format.value) {
            0, 5, 6 -> adapter.loadAd(this as MediationBannerAdRequest)
            1 -> adapter.loadAd(this as MediationInterstitialAdRequest)
            2 -> adapter.loadAd(this as MediationRewardedAdRequest)
            3 -> adapter.loadAd(this as MediationAppOpenAdRequest)
            4 -> adapter.loadAd(this as MediationNativeAdRequest)
            else -> {
                failNotImplemented()
                null
            }
        }
    }

    fun initAd(ad: MediationAd) {
        // Fills only an empty unit id, keeping one the agent already chose.
        if (ad.unitId.isEmpty()) {
            ad.unitId = unitId
        }
        // Source 33 is replaced by the network id from mediationInfo, or else by the adapter's
        // configured source.
        if (ad.sourceId == 33) {
            val info = mediationInfo
            if (info != null) {
                ad.sourceId = info.network.id
            } else {
                adapter?.let {
                    ad.sourceId = it.config.sourceId
                }
            }
        }
    }

    fun notifyContentLoaded(ad: MediationAd, adapter: AdContentRequest?) {
        // Cancels any pending timeout job before the result is handled.
        cancelJob()
        initAd(ad)

        var request = getLoadCallback()
        // Without a callback the ad cannot be delivered, so it is destroyed and the failure goes
        // to the main adapter's queue. An empty unitId is logged at DEBUG as a destroyed loader;
        // otherwise it is logged at ERROR as a lost instance.
        if (request == null) {
            val logType: Int
            val message =
                if (unitId == "") {
                    logType = Log.DEBUG
                    "The request was successful, but the loader has already been destroyed."
                } else {
                    logType = Log.ERROR
                    "The ad content has been loaded, but the ad instance has been lost." +
                            " Please make sure that destroy() is called for each created ad instance."
                }
            if (isDebugLogEnabled(logType)) debug("${ad.sourceName}: $message", logType)
            try {
                ad.destroy()
            } catch (e: Throwable) {
                debug("On Destroy ad ${Log.getStackTraceString(e)}", Log.ERROR)
            }
            reportLoadFailure(null, null)
            return
        }

        // A bid's creative id fills the ad only when the ad has none of its own.
        val creativeId = getExtraParameter("cas_bid_crid") as? String
        if (creativeId != null && ad.creativeId == null) {
            ad.creativeId = creativeId
        }

        // Request extras are copied into any extras the ad already has.
        synchronized(lock) {
            val extra = extras
            if (extra != null && extra.isNotEmpty()) {
                ad.extras?.let { adExtra ->
                    extra.forEach { (key, value) ->
                        adExtra.setParameter(key, value)
                    }
                }
            }
            val info = mediationInfo
            // Extras are created only for non-bid ads that have none. They are labelled "Lost"
            // with the ad's own source when that source differs from the mediation network.
            if (info != null && ad.extras == null && ad !is MediationAdBid) {
                val map = if (extra != null && extra.isNotEmpty()) HashMap(extra) else null
                if (info.network.id == ad.sourceId) {
                    ad.extras = AdSourceExtras(map, info.getLabel(), "cas", info.network)
                } else {
                    ad.extras = AdSourceExtras(map, "Lost", "cas", AdapterRegistry.findAdapterById(ad.sourceId))
                }
            }
        }

        // Zero revenue with nonzero precision falls back to the floor. For example, floor 1.5
        // without a bid gives costPerMille 1.5 and precision 2.
        if (ad.costPerMille == 0.0 && ad.revenuePrecision != 0 && ad !is MediationAdBid) {
            ad.costPerMille = floor
            ad.revenuePrecision = if (bidResponse == null) 2 else 1
        }

        if (isDebugLogEnabled(Log.DEBUG)) {
            val elapsedTime = elapsedMillis().let {
                // A negative elapsed time is logged as "After timeout".
                if (it < 0) "After timeout" else "$it ms"
            }
            val adType = if (ad is MediationAdBid) "Bid " else "Content loaded "
            val value = AdServices.priceFormat.format(ad.costPerMille)
            debug("${ad.sourceName}: $adType\$${value} [${elapsedTime}]", Log.DEBUG)
        }

        // Cleared before invoking, so any later result for this request finds no callback.
        setLoadCallback(null)

        // A caller finishing on behalf of another request passes it here, so success is reported
        // under that request.
        request.onAdLoadSuccess(adapter ?: this, ad)
    }

    fun setLoadCallback(callback: MediationAdLoadCallback?) {
        loadCallbackRef.ref = if (callback != null)
            WeakReference<MediationAdLoadCallback>(callback) else null
    }

    companion object {
        /**
         * Catches anything thrown by startLoad on the dispatched thread and routes it through
         * onFailure.
         */
        private fun loadSourceAd(request: AdContentRequest) {
            try {
                request.startLoad(null)
            } catch (e: Throwable) {
                request.onFailure(AdParameters("Load source ad failed", e))
            }
        }
    }
}
