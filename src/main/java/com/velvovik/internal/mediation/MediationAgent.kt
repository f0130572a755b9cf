/*
 * Drives one network unit's load and keeps its outcome for the mediation. The loader does the
 * network work and calls back into this agent through MediationAdLoadCallback. Each result is
 * stored as an ad or a lastError, together with a status, and is then passed to the container held
 * in container. For a bidding unit, requestBid gathers signals, auction sends them to the server's
 * v1/bid endpoint and, when a bid comes back, writes it into the loader and starts the load.
 * clearBid undoes that on every result, so each load begins again from the config floor.
 */
package com.velvovik.internal.mediation

import android.util.Log
import com.velvovik.internal.content.nativead.ContentLoader
import com.velvovik.internal.http.HttpUtils.executeRequest
import com.velvovik.internal.http.HttpUtils.postJson
import com.velvovik.internal.http.HttpUtils.readBody
import com.velvovik.internal.http.HttpUtils.withUserAgent
import com.velvovik.internal.http.LossNoticeRunnable
import com.velvovik.internal.parseBidResponse
import com.velvovik.internal.services.AdServices
import com.velvovik.mediation.api.MediationAdLoadCallback
import com.velvovik.mediation.api.MediationAdSignalCallback
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.mediation.debug
import com.velvovik.sdk.base.CASHandler
import com.cleversolutions.ads.AdError
import java.lang.ref.WeakReference
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

/**
 * One network unit in the mediation of a format: its request, its last result (a cached ad or
 * the error) and its state. A bidding unit (label "Bid…") first asks the auction for a bid with
 * the network's signals, then loads the winning bid.
 */
internal class MediationAgent(val info: JsonMediationInfo, val loader: ContentLoader) : MediationAdLoadCallback {

    /**
     * Held weakly so the agent does not keep its container alive; once the container is collected,
     * results are no longer reported.
     */
    var container: WeakReference<AgentContainer>? = null

    /** 0 idle, 1 skipped for good (a configuration error), 10 loading. */
    @Volatile
    var status = 0

    @Volatile
    var ad: MediationAd? = null
    var lastError: AdError? = null

    /** The unit's price in the config: a bid's price replaces it for one load. */
    private val configFloor = loader.floor

    /**
     * False both when no ad is held and when the held ad has expired.
     */
    val isAdCached: Boolean
        get() = ad?.isExpired == false

    val isBidding: Boolean
        get() = info.getLabel().startsWith("Bid")

    override val logTag: String
        get() = "${loader.format.label} > ${info.identifier}"

    /**
     * On signal success the auction is handed to CASHandler.postIO, since auction blocks on an
     * HTTP call. On signal failure the load ends like a load failure, with this agent's loader as
     * the request.
     */
    private val signalCallback = object : MediationAdSignalCallback {
        override fun onSignalAdSuccess(signals: String) {
            CASHandler.postIO { auction(signals) }
        }

        override fun onSignalAdFailure(error: AdError) {
            onAdLoadFailure(loader, error)
        }
    }

    fun shouldSkip(): Boolean = status == 1

    fun destroy() {
        ad?.destroy()
        ad = null
        // A unit skipped for good stays skipped across destroy; any other status returns to idle.
        if (status != 1) status = 0
    }

    /** The unit failed: a configuration error skips it from now on when [skip] is set. */
    fun onLoadFailed(error: AdError, skip: Boolean) {
        ad = null
        lastError = error
        // Only error code 10 with skip set gives status 1; every other failure leaves the unit
        // idle, to be tried again.
        status = if (skip && error.code == 10) 1 else 0
    }

    override fun onAdLoadBegin(request: MediationAdUnitRequest, loader: MediationAdLoader?) {
    }

    override fun onAdLoadSuccess(request: MediationAdUnitRequest, ad: MediationAd) {
        // The bid is cleared first, so its price and parameters do not carry into the unit's next
        // load.
        clearBid()
        this.ad = ad
        lastError = null
        status = 0
        container?.get()?.onAgentResult(this, true)
    }

    override fun onAdLoadFailure(request: MediationAdUnitRequest, error: AdError) {
        clearBid()
        onLoadFailed(error, true)
        container?.get()?.onAgentResult(this, false)
    }

    /** Collects the network's signals; the auction follows (the loader is bound to this unit). */
    fun requestBid(loader: ContentLoader) {
        loader.initAndCollectSignals(signalCallback)
    }

    private fun auction(signals: String) {
        // The same impId goes into the request's single imp and into parseBidResponse, which reads
        // the reply against it.
        val impId = "1"
        try {
            // Example: casId "demo" at 1000 ms gives the request id "demo-1000".
            val body = JSONObject()
                .put("id", loader.casId + "-" + System.currentTimeMillis())
                .put("imp", JSONArray().put(JSONObject().put("id", impId).put("tagid", loader.unitId)
                    .put("bidfloor", loader.floor).put("ext", JSONObject().put("format", loader.format.label))))
                .put("app", JSONObject().put("bundle", loader.context.packageName))
                .put("user", JSONObject().put("data", signals))
                .put("ext", JSONObject().put("network", info.net).put("cas_id", loader.casId))
            val builder = Request.Builder().url(AdServices.serverUrl("v1/bid")).withUserAgent()
            builder.postJson(body.toString(), false)
            val response = builder.executeRequest(this)
            // use closes the response either way; any status but 200 gives no text and so no bid.
            val text = response.use { if (it.code == 200) it.readBody() else null }
            val bid = if (text.isNullOrEmpty()) null else parseBidResponse(JSONObject(text), impId)
            // An empty or non-200 reply ends as NO_FILL. A thrown error, including a reply that is
            // not valid JSON, ends below as NO_CONNECTION.
            if (bid == null) {
                debug("No bid", Log.DEBUG)
                onAdLoadFailure(loader, AdError.NO_FILL)
                return
            }
            debug("Bid ${bid.seat} \$${bid.price} ${bid.currency}", Log.DEBUG)
            loader.bidResponse = bid.adm
            // A positive price becomes the floor of this one load, so a bid of 2.5 replaces the
            // config floor. A price of 0 keeps the floor and sets cas_bid_unknown instead.
            if (bid.price > 0.0) loader.floor = bid.price else loader.setParameter("cas_bid_unknown", 1)
            loader.setParameter("cas_loss_url", bid.lossUrl)
            loader.setParameter("cas_bid_crid", bid.creativeId)
            // The billing notice is only stored here as a runnable parameter, while the win notice
            // below is sent at once.
            bid.billingUrl?.let { url ->
                loader.setParameter("cas_bid_bill", Runnable { LossNoticeRunnable(Request.Builder().url(url).withUserAgent(), this).run() })
            }
            bid.winUrl?.let { url -> CASHandler.postIO(LossNoticeRunnable(Request.Builder().url(url).withUserAgent(), this)) }
            // Start is posted last, after every bid parameter is set, so the load sees them all.
            CASHandler.post { loader.start() }
        } catch (e: Throwable) {
            debug("Auction failed", e)
            // Any throwable in the auction lands here; onAdLoadFailure also clears whatever bid
            // state was already written.
            onAdLoadFailure(loader, AdError.NO_CONNECTION)
        }
    }

    private fun clearBid() {
        if (!isBidding) return
        loader.bidResponse = null
        // configFloor was read when the agent was made, so the unit's own price replaces the
        // bid's.
        loader.floor = configFloor
        for (key in arrayOf("cas_bid_unknown", "cas_loss_url", "cas_bid_crid", "cas_bid_bill")) loader.setParameter(key, null)
    }
}
