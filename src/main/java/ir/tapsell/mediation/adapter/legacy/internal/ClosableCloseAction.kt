/*
 * Reports a close with completion state UNKNOWN to the listener, but only when the store's ad type
 * is INTERSTITIAL. Other ad types get no callback here.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

class ClosableCloseAction(
    private val listener: AdapterAdStateListener.ClosableAdStateListener,
    private val adapter: LegacyAdStore
): () -> Unit {
    override fun invoke() {
        if (adapter.adType == AdType.INTERSTITIAL) {
            listener.onAdClosed(AdShowCompletionState.UNKNOWN)
        }
    }
}
