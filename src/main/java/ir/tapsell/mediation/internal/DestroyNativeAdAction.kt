package ir.tapsell.mediation.internal

import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter

/**
 * Destroys a filled native ad by adId. It does nothing when there is no component, show manager,
 * fill record or NativeAdapter.
 */
internal class DestroyNativeAdAction(
        private val adId: String
) : () -> Unit {

    override fun invoke() {
        ComponentProvider.get("Unable to destroy native ad.")?.apply {
            val showManager = showCourier()
            if (showManager != null) {
                val adManager = showManager.adManager
                val fillInfo = adManager.fillInfoStore.fillInfos[adId]
                if (fillInfo != null) {
                    val adapter = adManager.getAdapter(fillInfo.adNetwork, fillInfo.adType) as? NativeAdapter
                    if (adapter != null) {
                        adapter.destroyAd(fillInfo.id)
                        // The fill record is kept if the adapter cast fails, so it is dropped only
                        // after destroyAd ran.
                        adManager.fillInfoStore.fillInfos.remove(fillInfo.id)
                    }
                }
            }
        }
    }
}
