/*
 * Deferred task that reports a banner failure to its listener with a fixed message saying no ad
 * matched the id.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class BannerNotFoundCallback(private val listener: AdapterAdStateListener.Banner) : () -> Unit {
    override fun invoke() {
        listener.onAdFailed("Internal Error: No ad was found with the provided id.")
    }
}
