/*
 * requestForAd turns one request into one RequestTapsellAdAction per mediation request id and runs
 * each through uiExecutor. Each action gets this store and the listener. Nothing in this class
 * adds to ads; showAd only takes entries out.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import android.app.Activity
import android.content.Context
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.core.internal.uiExecutor

/**
 * A full-screen adapter's ads, keyed by mediation request id: one network request per id, and a
 * stored ad is shown once.
 */
class LegacyAdStore(private val context: Context, val adType: AdType) {

    /**
     * Internal and mutable, so module code that holds this store, such as the request actions, can
     * fill it.
     */
    internal val ads = mutableMapOf<String, FullScreenAdInfo>()

    fun requestForAd(request: AdapterRequest, listener: AdNetworkRequestListener) =
        request.mediationRequestIds.forEach { mediationRequestId ->
            uiExecutor(RequestTapsellAdAction(context, request.zoneId, this, listener, mediationRequestId))
        }

    fun showAd(adId: String, activity: Activity, listener: AdapterAdStateListener.ClosableAdStateListener) {
        // The entry is removed before the show is scheduled, so a second showAd with the same id
        // throws AdNotFoundException instead of showing the ad again.
        val adInfo = ads.remove(adId) ?: throw AdNotFoundException(AdNetwork.Name.Legacy, adType, adId)
        uiExecutor(ShowAdAction(activity, adInfo, listener, this))
    }
}
