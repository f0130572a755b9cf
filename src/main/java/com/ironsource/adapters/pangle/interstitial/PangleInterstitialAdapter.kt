/*
 * Loads and shows Pangle interstitials for the LevelPlay host. collectBiddingData hands the slot
 * ID to the network adapter. loadAd validates, builds a request from the server data and loads on
 * the main thread. showAd checks the stored ad and its flag, clears the flag and shows on the main
 * thread. The two internal setters let the listener fill in the loaded ad and whether it can be
 * shown.
 */
package com.ironsource.adapters.pangle.interstitial

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
import com.ironsource.adapters.pangle.PangleAdapter
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.ironsource.mediationsdk.bidding.BiddingDataCallback
import com.ironsource.mediationsdk.logger.IronLog
import com.ironsource.mediationsdk.model.NetworkSettings
import com.unity3d.mediation.adapters.levelplay.LevelPlayBaseInterstitial
import java.lang.ref.WeakReference

/**
 * The interstitial counterpart of PangleBannerAdapter: the same slot, network adapter and COPPA
 * checks before a load, which is posted to the main looper; PangleInterstitialListener keeps the
 * loaded ad and its availability here.
 */
internal class PangleInterstitialAdapter(networkSettings: NetworkSettings) :
    LevelPlayBaseInterstitial<PangleAdapter>(networkSettings) {

    private var interstitialAd: PAGInterstitialAd? = null

    private var interstitialAdAvailability = false

    /**
     * Load and show both post through this handler, so the Pangle calls run on the main thread
     * whichever thread the host calls from.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun collectBiddingData(data: AdData?, context: Context, callback: BiddingDataCallback) {
        val adapter = networkAdapter
        if (adapter == null) {
            callback.onFailure("network adapter is null")
            return
        }
        // A null AdData gives a null slot, which is passed on as it is.
        adapter.collectBiddingData(context, data?.getString("slotID"), callback)
    }

    override fun loadAd(data: AdData, activity: Activity, listener: InterstitialAdListener) {
        val slotId = data.getString("slotID")
        IronLog.ADAPTER_API.verbose("slotId = $slotId")
        val adapter = networkAdapter
        // The first failing check wins: a missing slot reports 1002 even when the adapter is also
        // null, and "0 to null" means every check passed.
        val (code, error) = when {
            slotId.isNullOrEmpty() -> 1002 to "Missing param - slotID"
            adapter == null -> 1000 to "network adapter is null"
            // adapter is known to be non-null here, because the branch before it caught null.
            adapter.isCoppaChildUser() -> 20002 to "Child user - Pangle_COPPA indicates the user is a child."
            else -> 0 to null
        }
        if (error != null) {
            IronLog.INTERNAL.error(error)
            listener.onAdLoadFailed(AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL, code, error)
            return
        }
        val request = PAGInterstitialRequest()
        request.setAdString(data.getServerData())
        // The listener holds this adapter only weakly, so a pending load does not keep the adapter
        // alive.
        val pangleInterstitialListener = PangleInterstitialListener(listener, WeakReference(this))
        // Validation failures are reported synchronously above, while the load result arrives
        // later through the listener.
        mainHandler.post {
            PAGInterstitialAd.loadAd(slotId, request, pangleInterstitialListener)
        }
    }

    /**
     * Both conditions must hold: a flag cleared by a show hides the ad even though the reference
     * remains, and a null ad is never offered.
     */
    override fun isAdAvailable(data: AdData): Boolean = interstitialAdAvailability && interstitialAd != null

    override fun showAd(data: AdData, activity: Activity, listener: InterstitialAdListener) {
        IronLog.ADAPTER_API.verbose()
        val ad = interstitialAd
        if (ad == null || !isAdAvailable(data)) {
            listener.onAdShowFailed(1000, "Ad is not available")
            return
        }
        // One show per load: the ad is no longer available once shown.
        interstitialAdAvailability = false
        // A fresh listener wraps the show listener, so show events reach the caller of showAd and
        // not the one that loaded.
        ad.setAdInteractionListener(PangleInterstitialListener(listener, WeakReference(this)))
        mainHandler.post { ad.show(activity) }
    }

    /**
     * Pins the JVM name of this internal setter to the module-mangled form that Kotlin uses for
     * internal members.
     */
    @JvmName("setInterstitialAd\$pangleadapter_release")
    internal fun setInterstitialAd(pagInterstitialAd: PAGInterstitialAd?) {
        interstitialAd = pagInterstitialAd
    }

    @JvmName("setInterstitialAdAvailability\$pangleadapter_release")
    internal fun setInterstitialAdAvailability(available: Boolean) {
        interstitialAdAvailability = available
    }
}
