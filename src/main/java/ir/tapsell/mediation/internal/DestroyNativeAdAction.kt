/*
 * Destroys a native ad by its ad id. The fill record for the id names the ad network and type,
 * which pick the adapter. Only a NativeAdapter destroys the ad and drops the fill entry.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter

internal class DestroyNativeAdAction(
        private val adId: String
) : () -> Unit {

    override fun invoke() {
        // When ComponentProvider.get returns null the whole body is skipped. A missing show
        // courier, fill record or native adapter also leaves everything untouched.
        ComponentProvider.get("Unable to destroy native ad.")?.apply {
            val showManager = showCourier()
            if (showManager != null) {
                val adManager = showManager.adNetworkManager
                val fillInfo = adManager.fillInfoStore.fills[adId]
                if (fillInfo != null) {
                    val adapter = adManager.getAdapter(fillInfo.adNetwork, fillInfo.type) as? NativeAdapter
                    if (adapter != null) {
                        adapter.destroyAd(fillInfo.requestId)
                        adManager.fillInfoStore.fills.remove(fillInfo.requestId)
                    }
                }
            }
        }
    }
}
