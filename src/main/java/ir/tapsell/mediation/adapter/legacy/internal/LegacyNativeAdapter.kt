/*
 * Native ads are requested through uiExecutor, with one RequestNativeAdTask per mediation request
 * id. Showing looks the stored info up without removing it and schedules a NativeAdLoadTask.
 * destroyAd is the only method here that removes an ad's info and its state listener. The listener
 * store and the communicator are internal fields, for the module's tasks that take this adapter.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import android.app.Activity
import android.content.Context
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter
import ir.tapsell.mediation.core.internal.uiExecutor

/**
 * Native ads that the game draws: a shown ad's content goes to Unity, and the game reports its
 * click, impression and failure back through the Legacy unity object. Keyed by mediation request
 * id.
 */
class LegacyNativeAdapter(
    internal val listenerStore: NativeListenerStore,
    internal val unityCommunicator: LegacyUnityCommunicator,
    val context: Context,
) : NativeAdapter() {

    /**
     * Entries stay until destroyAd, so the same ad id can be shown more than once.
     */
    internal val nativeAdInfos = mutableMapOf<String, NativeAdInfo>()

    override fun requestNewAd(request: AdapterRequest.Native, requestActivity: Activity?, uiResultListener: AdNetworkRequestListener) =
        request.mediationRequestIds.forEach { requestId ->
            uiExecutor(RequestNativeAdTask(this, requestId, request, uiResultListener))
        }

    override fun showAd(
        adId: String,
        container: NativeAdView,
        options: AdOptions.Native?,
        showActivity: Activity,
        adStateListener: AdapterAdStateListener.Native
    ) {
        // The info stays after the show: the game's click needs it.
        val adInfo = nativeAdInfos[adId] ?: throw AdNotFoundException(AdNetwork.Name.Legacy, type, adId)
        uiExecutor(NativeAdLoadTask(this, adInfo, adId, adStateListener))
    }

    override fun destroyAd(adId: String) {
        // Destroying an unknown or already destroyed id throws with the DESTROY stage before the
        // listener store is touched.
        nativeAdInfos.remove(adId) ?: throw AdNotFoundException(AdNetwork.Name.Legacy, type, adId, ErrorStage.DESTROY)
        // Also drops the ad's state listener, which is kept under the same id.
        listenerStore.listeners.remove(adId)
    }
}

/**
 * The state listener of each shown native ad, by mediation request id, for the game's reports.
 */
class NativeListenerStore {
    val listeners = mutableMapOf<String, AdapterAdStateListener.Native>()
}
