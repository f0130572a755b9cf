/*
 * Deferred task that, when run, tells a closable-ad listener the ad was closed, passing the
 * completion state fixed at construction.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class AdClosedCallback(
    private val listener: AdapterAdStateListener.ClosableAdStateListener,
    private val state: AdShowCompletionState
) : () -> Unit {
    override fun invoke() {
        listener.onAdClosed(state)
    }
}
