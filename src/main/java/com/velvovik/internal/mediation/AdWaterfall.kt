/*
 * Walks an ordered array of mediation agents one at a time, loading ads for the owning
 * MediationManager until an agent has a usable cached ad or the array runs out. run() continues
 * from nextIndex. Each run either reuses a cached ad, starts one load and returns, or ends the
 * walk through start(). start() builds a debug state string, resets nextIndex past the end and
 * calls onWaterfallFinished. Load outcomes come back through onAgentResult, which moves nextIndex
 * on failure and posts run() again on CASHandler. Every agent keeps a weak reference to this
 * waterfall as its container.
 */
package com.velvovik.internal.mediation

import com.velvovik.internal.services.AdServices
import com.velvovik.mediation.debug
import com.velvovik.mediation.isDebugLogEnabled
import com.velvovik.mediation.core.MediationAdBid
import com.velvovik.sdk.base.CASHandler
import com.cleversolutions.ads.AdError
import java.lang.ref.WeakReference

internal class AdWaterfall(val adapters: Array<MediationAgent>, first: Boolean) : Runnable, AgentContainer {

    /**
     * Without an owner, run() and onAgentResult() return at once and logTag shows Unlinked.
     */
    var owner: MediationManager? = null
    /**
     * Starts at adapters.size, so run() loads nothing until nextIndex is set lower.
     */
    var nextIndex = adapters.size
    /**
     * Stays -1 when constructed with first false; otherwise it records the index of a reused
     * cached agent and goes back to 0 once the walk passes the last agent.
     */
    var firstIndex = if (first) 0 else -1

    init {
        for (item in adapters) {
            // The weak reference lets agents call back into this waterfall without keeping it
            // alive.
            item.container = WeakReference(this)
        }
    }

    override val size: Int
        get() = adapters.size

    override fun get(index: Int): MediationAgent = adapters[index]

    override val logTag: String get() {
        return "${owner?.logTag ?: "Unlinked"} > Waterfall"
    }

    fun start(request: MediationManager) {
        nextIndex = adapters.size
        if (isDebugLogEnabled(2) && adapters.isNotEmpty()) {
            // One char per unit state
            val chars = StringBuilder()
            for (source in adapters) {
                // Example: agents with status 1, status 10, status 16, and a fourth with another
                // status and a cached ad print "_~>+". An uncached agent prints * with no last
                // error and - with one.
                val mask = when (source.status) {
                    1 -> '_'
                    10 -> '~'
                    15 -> '_'
                    16 -> '>'
                    else -> if (source.isAdCached) '+' else if (source.lastError == null) '*' else '-'
                }
                chars.append(mask)
            }
            debug(chars.toString(), 2)
        }
        request.onWaterfallFinished()
    }

    override fun run() {
        val request = owner ?: return

        val params = request.loadParams
        // Without load params nothing can be loaded, so the walk finishes at once.
        if (params == null) {
            debug("Skipped with no load params", 3)
            start(request)
            return
        }

        // Requests that AdServices postpones return without finishing and leave nextIndex where it
        // is; those from Core are never postponed here.
        if (params.origin != "Core" && AdServices.isPostponed(this)) {
            debug("Request was postponed", 2)
            return
        }

        while (nextIndex < adapters.size) {
            val adapter = adapters[nextIndex]
            // Agents below the request's minimum level are passed over without loading.
            if (adapter.info.getLvl() < request.minLvl) {
                ++nextIndex
                continue
            }

            val floor = request.floor
            // The walk stops at the first agent priced under a positive floor. For example, floor
            // 1.5 and cpm 1.2 end it and call start(), and later agents are not tried.
            if (floor > 0.0 && adapter.loader.cpm < floor) {
                debug("Skipped with floor $floor", 3)
                break
            }
            // An agent already at status 10 is left alone and run returns to wait for its result.
            if (adapter.status == 10) return
            if (adapter.shouldSkip()) {
                ++nextIndex
            } else {
                // Try Reload new Ad
                if (adapter.isAdCached) {
                    // A cached ad that still fits the load params is reused. One that does not fit
                    // is destroyed and then reloaded below.
                    if (params.allowsLoad(adapter.loader)) {
                        request.onAgentUpdated(adapter, this)
                        request.updateCpm(adapter.loader.cpm)
                        if (firstIndex >= 0) {
                            firstIndex = nextIndex
                        }
                        break
                    } else {
                        adapter.debug("The ad will be destroyed due to a change in the requested ad size.", 3)
                        adapter.destroy()
                    }
                }

                // The old error and ad are cleared before the loader gets the params, is bound to
                // the agent and is started, in that order.
                if (adapter.status != 10) {
                    adapter.lastError = null
                    adapter.ad = null
                    adapter.status = 10
                    val ad = adapter.loader
                    ad.performLoad(params)
                    ad.bind(adapter)
                    ad.start()
                }
                // Only one load starts per run; onAgentResult posts run() again to continue the
                // walk.
                request.onAgentUpdated(adapter, this)
                return
            }
        }

        // firstIndex goes back to 0 only when the walk passed the last agent, not when a floor or
        // a cached ad stopped it.
        if (firstIndex >= 0 && nextIndex >= adapters.size) {
            firstIndex = 0
        }
        start(request)
    }

    /**
     * Returns the first agent in array order that holds a cached ad, or null.
     */
    fun findCachedAd(): MediationAgent? {
        for (adapter in adapters) {
            if (adapter.isAdCached) {
                return adapter
            }
        }
        return null
    }

    override fun onAgentResult(adapter: MediationAgent, allowed: Boolean) {
        val request = owner ?: return
        val index = nextIndex
        if (allowed) {
            val ad = adapter.ad
            // Bid ads are rejected: the agent is destroyed, marked as failed with error code 10,
            // and the change is reported to the owner.
            if (ad is MediationAdBid) {
                val error = AdError(
                    10, "Bid Ad not supported in the processing"
                )
                val message = error.toString()
                if (adapter.isDebugLogEnabled(6)) {
                    adapter.debug("${ad.sourceName}: $message", 6)
                }
                adapter.destroy()
                adapter.onLoadFailed(error, true)
                request.onAgentUpdated(adapter, this)
            } else {
                val ad = adapter.loader
                request.updateCpm(ad.cpm)
            }
        } else if (index < adapters.size && adapters[index] === adapter) {
            nextIndex = index + 1
            request.onAgentUpdated(adapter, this)
        }
        // Posting run() continues the walk later from the handler instead of recursing inside this
        // callback.
        if (index < adapters.size) {
            CASHandler.post(this)
        }
    }

    override fun onAgentReplaced(old: MediationAgent, adapter: MediationAgent) {}

    override fun onAgentChanged(adapter: MediationAgent) {}
}
