/*
 * Removes the entries for one ad id from each relay map and from the click listener map in the
 * store. After that, later lifecycle, show-failure or click dispatch for that id finds no target.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.element.AdElementStore

internal class AdElementRemover(private val store: AdElementStore) : (String) -> Unit {
    override fun invoke(adId: String) {
        store.activeRelays.remove(adId)
        store.pauseRelays.remove(adId)
        store.destroyRelays.remove(adId)
        store.appearRelays.remove(adId)
        store.disappearRelays.remove(adId)
        store.showFailureRelays.remove(adId)
        store.clickListeners.remove(adId)
    }
}
