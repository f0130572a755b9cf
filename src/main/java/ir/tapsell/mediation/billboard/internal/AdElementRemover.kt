package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.element.AdElementStore

internal class AdElementRemover(private val store: AdElementStore) : (String) -> Unit {
    /**
     * Clears every per-ad entry for adId. A new per-ad collection in the store needs a removal
     * here too.
     */
    override fun invoke(adId: String) {
        store.elements.remove(adId)
        store.clickables.remove(adId)
        store.timers.remove(adId)
        store.sizes.remove(adId)
        store.views.remove(adId)
        store.visibilities.remove(adId)
        store.appearTimes.remove(adId)
    }
}
