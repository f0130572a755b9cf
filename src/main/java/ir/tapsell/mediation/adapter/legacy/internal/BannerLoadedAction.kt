/*
 * Handles a loaded banner: stores the view under its request id, reports success to the request
 * listener, then emits true on that id's impression relay.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.utils.common.fetchOrCreate
import ir.tapsell.sdk.bannerads.TapsellBannerView

class BannerLoadedAction(private val listener: AdNetworkRequestListener, private val zoneId: String, private val adapter: TapsellBannerAdapter, private val view: TapsellBannerView): ()->Unit {
    override fun invoke() {
        adapter.views.put(zoneId, view)
        listener.onSuccess(zoneId, emptyList())
        // Emits on the relay kept in impressionSubjects for this id, the same map showAd
        // subscribes BannerImpressionAction from.
        fetchOrCreate(adapter.impressionSubjects, zoneId).accept(true)
    }
}
