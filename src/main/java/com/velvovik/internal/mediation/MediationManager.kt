/*
 * Runs one app request through its format's waterfall and delivers one result. loadAd takes the
 * waterfall from the main unit, makes this manager its owner and posts it. As units finish,
 * onAgentUpdated keeps the best cached agent and the last error. onWaterfallFinished then hands
 * over that agent's ad or fails the request.
 */
package com.velvovik.internal.mediation

import android.util.Log
import com.velvovik.internal.content.nativead.ContentLoader
import com.velvovik.internal.main.MainAdUnit
import com.velvovik.mediation.DebugUnit
import com.velvovik.mediation.core.MediationAdLoaderWork
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.mediation.debug
import com.velvovik.sdk.base.CASHandler
import com.cleversolutions.ads.AdError

/**
 * One load of the app's request through the mediation of its format: the waterfall runs the
 * units in turn, and when it is done the best ready unit's ad goes to the request.
 */
internal class MediationManager(private val unit: MainAdUnit, private val request: ContentLoader) :
    MediationAdLoaderWork, DebugUnit {

    private var waterfall: AdWaterfall? = null
    private var best: MediationAgent? = null
    private var lastError: AdError? = null
    var cpm = 0.0
        private set

    override val logTag: String
        get() = request.logTag

    /** The request whose parameters each unit's load copies. */
    val loadParams: ContentLoader?
        get() = request

    /** Units of a lower level are left out of this load. */
    val minLvl: Int
        get() = request.getIntParameter("cas_min_lvl", unit.settings.getIntParameter("min_lvl", 0))

    val floor: Double
        get() = request.floor

    override fun loadAd(request: MediationAdUnitRequest) {
        val waterfall = unit.getWaterfall(this.request.format, this.request.origin == "Core")
        // An empty waterfall fails the request at once with NO_FILL and is never posted.
        if (waterfall.size == 0) {
            debug("No units in the mediation", Log.DEBUG)
            this.request.onFailure(AdError.NO_FILL)
            return
        }
        this.waterfall = waterfall
        // The owner is set and the index reset before posting, so the run starts at the first unit
        // and reports to this manager.
        waterfall.owner = this
        waterfall.nextIndex = 0
        CASHandler.post(waterfall)
    }

    fun onAgentUpdated(agent: MediationAgent, container: AgentContainer) {
        val current = best
        if (agent.isAdCached) {
            // A cached agent replaces the best when there is none, when the best's ad is gone or
            // expired, or on a strictly higher cpm. For example, 1.5 beats 1.2, while a tie keeps
            // the earlier agent.
            if (current == null || !current.isAdCached || agent.loader.cpm > current.loader.cpm) best = agent
        } else {
            agent.lastError?.let { lastError = it }
        }
    }

    fun updateCpm(cpm: Double) {
        // Keeps the highest value seen; a lower cpm never lowers it.
        if (cpm > this.cpm) this.cpm = cpm
    }

    fun onWaterfallFinished() {
        // Ownership is cleared only if this manager still holds it, so a waterfall already taken
        // by another manager keeps its owner.
        waterfall?.let { if (it.owner === this) it.owner = null }
        val agent = best
        val ad = agent?.ad
        if (agent != null && ad != null && !ad.isExpired) {
            // The ad leaves the agent before delivery, so the agent's destroy cannot destroy an ad
            // the request now holds.
            agent.ad = null
            request.notifyContentLoaded(ad, agent.loader)
        } else {
            val error = lastError
            // Only a connection error is passed on; any other error, or none at all, reports
            // NO_FILL.
            request.onFailure(if (error != null && error.code == AdError.NO_CONNECTION.code) error else AdError.NO_FILL)
        }
    }
}
