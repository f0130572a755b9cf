/*
 * Loads and shows one Google full-screen ad for a mediation request. load picks the Google call
 * from the request's format and builds the ad request with this ad's holder. On success, onLoaded
 * stores the ad, lets GoogleAdTracker match the response to any bridged ad, and then answers the
 * request. showScreen later attaches one GoogleAdCallback for content, paid and reward events and
 * shows whichever type was stored; destroy releases the ad and any bridge.
 */
package com.velvovik.adapters.google

import com.velvovik.adapters.google.core.BridgeRequestHolder
import com.velvovik.adapters.google.core.GoogleAdTracker
import com.velvovik.adapters.google.wrapper.GoogleAdBridge
import com.velvovik.mediation.api.MediationAdListener
import com.velvovik.mediation.core.MediationAdBase
import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationScreenAd
import com.velvovik.mediation.core.MediationScreenAdRequest
import com.velvovik.sdk.AdFormat
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * A full-screen ad of the Google SDK: interstitial, rewarded or app-open, as the request's format
 * asks. For a "Core" unit the Google SDK may serve it through the bridge: the ad then takes the
 * bridged ad's information.
 */
class GoogleScreenAd(private val request: MediationScreenAdRequest) : MediationAdBase(), MediationScreenAd,
    MediationAdLoader {
    /**
     * Created with each ad and passed both to the request builder and to the tracker, so that a
     * bridge loader registered for this request can be found in its response.
     */
    private val holder = BridgeRequestHolder()
    /**
     * Holds whichever Google type was loaded; showScreen tells them apart by type.
     */
    private var ad: Any? = null
    /**
     * Non-null only when applyResponse returns a bridge for a "Core" response; it is passed to the
     * callback and destroyed with the ad.
     */
    private var bridge: GoogleAdBridge? = null

    fun load() {
        val adRequest = GoogleAdUtils.buildAdRequest(request, holder)
        // Any format other than rewarded or app-open loads as an interstitial.
        when (request.format) {
            AdFormat.REWARDED -> RewardedAd.load(request.context, request.unitId, adRequest, object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) = onLoaded(ad, ad.responseInfo)
                override fun onAdFailedToLoad(error: LoadAdError) = onFailed(error)
            })
            AdFormat.APP_OPEN -> AppOpenAd.load(request.context, request.unitId, adRequest, object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) = onLoaded(ad, ad.responseInfo)
                override fun onAdFailedToLoad(error: LoadAdError) = onFailed(error)
            })
            else -> InterstitialAd.load(request.context, request.unitId, adRequest, object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) = onLoaded(ad, ad.responseInfo)
                override fun onAdFailedToLoad(error: LoadAdError) = onFailed(error)
            })
        }
    }

    private fun onLoaded(ad: Any, info: ResponseInfo) {
        // Stored before the request hears of success, so that a show triggered by onSuccess finds
        // the ad.
        this.ad = ad
        // Runs before onSuccess, so that the bridge's information is already applied when the core
        // receives this ad.
        bridge = GoogleAdTracker.applyResponse(this, holder, info, request)
        request.onSuccess(this)
    }

    private fun onFailed(error: LoadAdError) {
        // Clears the registered bridge loader, so a failed load leaves nothing for a later
        // response to claim.
        holder.loader = null
        request.onFailure(GoogleAdUtils.toAdError(error))
    }

    override fun showScreen(listener: MediationAdListener) {
        // Without a UI context the show stops here and nothing is attached to the ad.
        val activity = listener.requireUIContext(this) ?: return
        // A single callback serves both content and paid events and knows the bridge, so that
        // bridged events can reach it.
        val callback = GoogleAdCallback(this, bridge)
        when (val ad = ad) {
            is RewardedAd -> {
                ad.fullScreenContentCallback = callback
                ad.onPaidEventListener = callback
                // Only the rewarded show takes the callback a second time, as its reward listener.
                ad.show(activity, callback)
            }
            is AppOpenAd -> {
                ad.fullScreenContentCallback = callback
                ad.onPaidEventListener = callback
                ad.show(activity)
            }
            is InterstitialAd -> {
                ad.fullScreenContentCallback = callback
                ad.onPaidEventListener = callback
                ad.show(activity)
            }
        }
    }

    override fun destroy() {
        super.destroy()
        // Releases the bridged ad, if any, then drops both references, so that a later show finds
        // no ad and shows nothing.
        bridge?.destroyAd()
        bridge = null
        ad = null
    }
}
