/*
 * Request of one format and CAS id; its context, privacy and timestamp come from AdServices and
 * the request itself. A unit's copy takes the app request's parameters through performLoad and
 * gets its MediationAgent through bind. start then either asks for a bid or loads directly.
 */
package com.velvovik.internal.content.nativead

import android.content.Context
import com.velvovik.internal.content.AdContentRequest
import com.velvovik.internal.mediation.MediationAgent
import com.velvovik.internal.services.AdServices
import com.velvovik.mediation.ContextService
import com.velvovik.mediation.MediationNativeAdContent
import com.velvovik.mediation.MediationUserPrivacy
import com.velvovik.mediation.core.MediationNativeAdRequest
import com.velvovik.sdk.AdFormat
import com.cleversolutions.ads.AdSize
import org.json.JSONObject

/**
 * A request that loads the content of one format for a CAS id: the app's own request of a
 * controller, or the request of one network unit in the mediation, which copies the app's load
 * parameters.
 */
internal abstract class ContentLoader(format: AdFormat, unitKey: String) :
    AdContentRequest(format, unitKey), MediationNativeAdRequest {

    val casId: String
        get() = unitKey

    @JvmField
    var adChoicesPlacement = 1

    @JvmField
    var startVideoMuted = true

    /** The config of the placement the app names (cas_placement), when the server gives one. */
    var placementData: JSONObject? = null

    /** "Core" when another mediation asks this SDK for the ad (MediationAdFactory), else "App". */
    var origin = "App"

    /** The unit's price in the mediation: its floor. */
    val cpm: Double
        get() = floor

    override fun getContext(): Context = AdServices.contextService.getContext()

    override fun getContextService(): ContextService = AdServices.contextService

    override fun getPrivacy(): MediationUserPrivacy = AdServices.consent

    /**
     * Before the request starts, startTime is 0, so the current time is returned instead.
     */
    override fun getTimestamp(): Long = if (startTime > 0) startTime else System.currentTimeMillis()

    override fun isStartVideoMuted(): Boolean = startVideoMuted

    override fun getAdChoicesPlacement(): Int = adChoicesPlacement

    override fun setAdChoicesPlacement(placementId: Int) {
        adChoicesPlacement = placementId
    }

    override fun setVideoMuted(muted: Boolean) {
        startVideoMuted = muted
    }

    /**
     * Ignored: sizes are not kept on this request.
     */
    override fun setAdSize(adSize: AdSize) {
    }

    /** Takes the app's load parameters: its extras (placement among them) and the video and AdChoices options. */
    override fun performLoad(request: AdContentRequest) {
        // Holds the app request's lock while copying. Each setParameter also takes this request's
        // own lock, so here the app request's lock is always taken first.
        synchronized(request.lock) {
            request.extras?.forEach { (key, value) -> setParameter(key, value) }
        }
        // The video and AdChoices options and origin are copied only from another ContentLoader;
        // other requests give only their extras.
        if (request is ContentLoader) {
            startVideoMuted = request.startVideoMuted
            adChoicesPlacement = request.adChoicesPlacement
            origin = request.origin
        }
    }

    /** Makes the mediation unit the callback of this request's load. */
    fun bind(agent: MediationAgent) {
        setLoadCallback(agent)
    }

    /**
     * Starts the load for the bound unit: a bidding unit first asks the auction for a bid, then
     * the network loads the winning bid; other units load at once.
     */
    fun start() {
        // The callback is an agent only after bind; otherwise the load goes straight to
        // initAdapter.
        val agent = getLoadCallback() as? MediationAgent
        // A bidding unit that already holds a bid response loads it instead of asking again.
        if (agent != null && agent.isBidding && bidResponse == null) {
            agent.requestBid(this)
        } else {
            initAdapter()
        }
    }

    override fun onSuccess(ad: MediationNativeAdContent) {
        notifyContentLoaded(ad, null)
    }
}
