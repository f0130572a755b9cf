/*
 * Both adapters forward requests and shows to a LegacyAdStore of their own ad type, so the two
 * formats never share stored ads. The request activity and the show options are dropped. Only the
 * request and the show activity with its listener reach the store.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import android.app.Activity
import android.content.Context
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter

/**
 * The network's rewarded and interstitial ads, each through its own store.
 */
class LegacyRewardedAdapter(context: Context) : RewardedAdapter() {
    /**
     * This AdType is what AdNotFoundException reports when an id passed to showAd is missing.
     */
    private val store = LegacyAdStore(context, AdType.REWARDED)

    override fun requestNewAd(rewarded: AdapterRequest.Rewarded, activity: Activity?, adNetworkRequestListener: AdNetworkRequestListener) =
        store.requestForAd(rewarded, adNetworkRequestListener)

    override fun showAd(adId: String, options: AdOptions.Rewarded?, activity: Activity, adStateListener: AdapterAdStateListener.Rewarded) =
        store.showAd(adId, activity, adStateListener)
}

class LegacyInterstitialAdapter(context: Context) : InterstitialAdapter() {
    private val store = LegacyAdStore(context, AdType.INTERSTITIAL)

    override fun requestNewAd(request: AdapterRequest.Interstitial, requestActivity: Activity?, uiResultListener: AdNetworkRequestListener) =
        store.requestForAd(request, uiResultListener)

    /**
     * The interstitial listener is passed where the store's showAd expects a closable listener.
     */
    override fun showAd(adId: String, options: AdOptions.Interstitial?, showActivity: Activity, adStateListener: AdapterAdStateListener.Interstitial) =
        store.showAd(adId, showActivity, adStateListener)
}
