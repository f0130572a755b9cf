/*
 * Drives the loads of one app ad instance. loadAd puts this core into the load queue of its format
 * on the main adapter of the CAS id, and the mediation answers through the MediationAdLoadCallback
 * methods. onAdLoadSuccess and onAdLoadFailure clear the request state and post onContentLoaded or
 * onContentFailed, which each controller implements, to the main thread. requestInProgress stays
 * set from loadAd until one of them ends the load.
 */
package com.velvovik.internal.content

import android.content.Context
import com.velvovik.internal.content.nativead.ContentLoader
import com.velvovik.internal.main.MainAdAdapter
import com.velvovik.internal.main.MainAdAdapterRegistry
import com.velvovik.internal.services.AdServices
import com.velvovik.mediation.api.MediationAdLoadCallback
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationAdBid
import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.mediation.debug
import com.velvovik.sdk.base.CASHandler
import com.velvovik.sdk.base.CASJob
import com.cleversolutions.ads.AdError

/**
 * The load side of an ad instance of the app: its request to the main adapter of its CAS id, the
 * load queue of its format, and the load result that the controller turns into the app's
 * callbacks.
 */
internal abstract class AdContentCore(context: Context?, @JvmField val request: ContentLoader) :
    MediationAdLoadCallback {

    /**
     * Prepares the SDK's services when a context is given; a null context leaves that to a later
     * loadAd that has one.
     */
    init {
        context?.let { AdServices.prepare(it) }
    }

    @JvmField
    var autoLoad = false
    var autoLoadJob: CASJob? = null

    /** How the current load began: 0 the app, 1 autoload, 2 a retry. */
    var adContext = 0
    var pendingRequest: AdContentRequest? = null

    /** Set while the main adapter of the CAS id has not started yet: the load waits for it. */
    var restartPending = false
    var isExpireLocked = false
    var destroyed = false

    @JvmField
    var requestInProgress = false
    private var mainAdapter: MainAdAdapter? = null

    override val logTag: String
        get() = "${request.format.label} > ${request.casId}"

    /**
     * A destroyed core ignores loads. mode becomes adContext, and a controller that reloads passes
     * its current adContext to keep it.
     */
    fun loadAd(context: Context?, mode: Int) {
        if (destroyed) return
        context?.let { AdServices.prepare(it) }
        adContext = mode
        val adapter = MainAdAdapterRegistry.getAdapter(request.casId)
        request.setSourceId(33)
        // An adapter that is not yet initialized marks the load as waiting; onAdapterReady clears
        // the mark.
        restartPending = !adapter.isInitialized
        requestInProgress = true
        pendingRequest = request
        // There is one queue per format value. It is created on first use and kept on the adapter,
        // so instances of the same format share it.
        val queue = adapter.loadQueues[request.format.value]
            ?: AdLoadQueue().also { adapter.loadQueues[request.format.value] = it }
        queue.startLoad(this, adapter)
    }

    fun bindAdapter(adapter: MainAdAdapter) {
        mainAdapter = adapter
    }

    fun onAdapterReady(adapter: MainAdAdapter) {
        mainAdapter = adapter
        restartPending = false
    }

    /** Seconds until the next show is allowed. */
    open fun getCooldown(): Int = 0

    /** Tells the app the load failed. */
    fun reportError(error: AdError) {
        requestInProgress = false
        CASHandler.main { onContentFailed(error) }
    }

    /** The ad loaded: the controller tells the app, on the main thread. */
    protected abstract fun onContentLoaded(ad: MediationAd)

    protected abstract fun onContentFailed(error: AdError)

    override fun onAdLoadBegin(request: MediationAdUnitRequest, loader: MediationAdLoader?) {
    }

    override fun onAdLoadSuccess(request: MediationAdUnitRequest, ad: MediationAd) {
        if (ad is MediationAdBid) {
            // A won bid: its content loads into a request of its own, with this core as callback.
            val content = this.request.createContentRequest()
            content.setLoadCallback(this)
            try {
                ad.loadAdContent(content, ad.costPerMille, ad.sourceId)
            } catch (e: Throwable) {
                // A throw from the network becomes a ContentLoadError failure of the content
                // request.
                onAdLoadFailure(content, ContentLoadError("Load bid content", e))
            }
            return
        }
        pendingRequest = null
        requestInProgress = false
        this.request.reportLoadFailure(this, null)
        CASHandler.main { onContentLoaded(ad) }
    }

    override fun onAdLoadFailure(request: MediationAdUnitRequest, error: AdError) {
        debug("Load failed: $error", 4)
        pendingRequest = null
        this.request.reportLoadFailure(this, error)
        reportError(error)
    }
}
