/*
 * Serializes content loads so that only one request loads at a time. startLoad either starts
 * loading or appends the request to pendingRequests, and onLoadFailed hands the slot to the next
 * queued request when the active one finishes. activeRequest and the three collections are guarded
 * by lock, and native cores stay in successfulRequests until the queue drains or failAll empties
 * it.
 */
package com.velvovik.internal.content

import com.velvovik.internal.main.MainAdAdapter
import com.velvovik.internal.main.MainAdAdapterRegistry
import com.velvovik.mediation.debug
import com.velvovik.sdk.AdFormat
import com.velvovik.sdk.base.CASHandler
import com.cleversolutions.ads.AdError
import kotlin.jvm.internal.Ref

/**
 * Class controls the loading queue for different content types (AdView excluded from queue).
 */
internal class AdLoadQueue {

    companion object {
        /**
         * Restarts the dequeued core through startLoad. activeRequest already equals its request,
         * so startLoad loads it instead of queuing it again.
         */
        private fun runNextLoad(target: Ref.ObjectRef<AdContentCore?>, queue: AdLoadQueue) {
            val core = target.element!!
            val adapter = MainAdAdapterRegistry.getAdapter(core.request.casId)
            queue.startLoad(core, adapter)
        }
    }

    val lock = Any()

    var activeRequest: AdContentRequest? = null
    var pendingRequests = ArrayDeque<AdContentRequest>()
    var successfulRequests = ArrayList<AdContentCore>()

    /**
     * A non-null error on a non-AdView format fails the whole queue. Otherwise a finished request
     * that is not the active one is only removed from the queue, while the active one frees its
     * slot for the next pending request.
     */
    fun onLoadFailed(request: AdContentRequest, error: AdError?, core: AdContentCore?) {
        if (error != null && !request.format.isAdView()) {
            failAll(error)
            return
        }
        synchronized(lock) {
            if (core != null) {
                successfulRequests.remove(core)
            }

            val active = activeRequest
            if (active != null && request !== active) {
                request.debug("Load queue completed not active request", 2)
                pendingRequests.remove(request)
                return
            }

            activeRequest = null

            val value = Ref.ObjectRef<AdContentCore?>()
            var expired: AdContentRequest? = null

            // Pops requests until it finds one whose load callback is an AdContentCore; requests
            // popped with any other callback are dropped without notice.
            while (pendingRequests.isNotEmpty()) {
                if (value.element != null) break

                expired = pendingRequests.removeFirst()
                val callback = expired.getLoadCallback()
                value.element = if (callback is AdContentCore) callback else null
            }

            val next = value.element
            if (next != null) {
                activeRequest = expired
                next.debug("Load queue continue, left ${pendingRequests.size}", 2)
                // Loading restarts later on the handler, after this lock is released.
                CASHandler.post {
                    runNextLoad(value, this)
                }
                return
            }

            request.debug("Load queue done", 2)
            successfulRequests.clear()
        }
    }

    /**
     * Swaps the collections out under the lock and notifies the pending requests after the lock is
     * released. The active request is not among those notified.
     */
    fun failAll(error: AdError) {
        val queue: Collection<AdContentRequest>
        val ready: ArrayList<AdContentCore>
        synchronized(lock) {
            queue = pendingRequests
            pendingRequests = ArrayDeque()

            ready = successfulRequests
            successfulRequests = ArrayList()

            activeRequest = null
        }
        queue.forEach {
            it.onFailure(error)
        }
        ready.clear()
    }

    /**
     * Start loading content or put content to Load queue.
     */
    fun startLoad(core: AdContentCore, adapter: MainAdAdapter) {
        val request = core.request
        val needKeepReady = request.format == AdFormat.NATIVE

        request.setLoadCallback(core)

        // A request that is already active is not queued and loads again; a request that is
        // already pending is not added twice.
        var queued = false
        synchronized(lock) {
            val active = activeRequest
            if (active == null) {
                activeRequest = request
                if (needKeepReady) successfulRequests.add(core)
            } else {
                if (active !== request) {
                    if (!pendingRequests.contains(request)) {
                        // Put to queue
                        pendingRequests.add(request)
                        if (needKeepReady) successfulRequests.add(core)
                    }
                    queued = true
                }
            }
        }

        if (queued) {
            request.debug(
                "Another ad is already in the process of loading. The next loading will continue after the current one is completed. In queue "
                        + pendingRequests.size, 3
            )
            return
        }

        // If loadAdContent throws, the error reaches the core as a ContentLoadError and the
        // adapter is not bound.
        try {
            request.setLoadCallback(core)
            request.loadAdContent()
        } catch (error: Throwable) {
            core.onAdLoadFailure(request, ContentLoadError("Load ad content", error))
            return
        }

        core.bindAdapter(adapter)
    }
}
