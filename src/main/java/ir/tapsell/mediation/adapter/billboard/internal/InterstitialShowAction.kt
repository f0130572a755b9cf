/*
 * Invoked as a no-argument function, it shows a stored interstitial. On success it binds the
 * listener and registers a dismiss handler that dispatches completion state; otherwise it queues a
 * failure report.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.core.internal.cpuExecutor

class InterstitialShowAction(
    private val adapter: BillboardInterstitialAdapter,
    private val adId: String,
    private val listener: AdapterAdStateListener.Interstitial
) : () -> Unit {

    override fun invoke() {
        if (adapter.showCourier.showInterstitialAd(adId)) {
            adapter.stateBinder.bind(adId, listener)
            // The dismiss handler is registered only after a successful show and after the
            // listener is bound.
            adapter.stateBinder.stateNotifier.onDismiss(
                adId,
                CompletionStateDispatcher(adapter.stateBinder, adId, listener)
            )
        } else cpuExecutor(InterstitialFailureAction(listener))
    }
}
