/*
 * Tells the interstitial listener that no ad exists for the requested id, as a no-argument action
 * that can be queued.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

class InterstitialFailureAction(private val listener: AdapterAdStateListener.Interstitial) : () -> Unit {

    override fun invoke() {
        listener.onAdFailed("Internal Error: No ad was found with the provided id.")
    }
}
