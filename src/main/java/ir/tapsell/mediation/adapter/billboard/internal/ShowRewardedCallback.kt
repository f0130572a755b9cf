/*
 * Asks the courier to show a rewarded ad by id. On success, it binds the listener and registers
 * dismiss and reward handlers with the state notifier. If the show fails, it schedules a not-found
 * failure on cpuExecutor.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class ShowRewardedCallback(
    private val adapter: BillboardRewardedAdapter,
    private val adId: String,
    private val listener: AdapterAdStateListener.Rewarded
) : () -> Unit {
    override fun invoke() {
        when (adapter.showCourier.showRewardedAd(adId)) {
            true -> {
                adapter.stateBinder.apply {
                    bind(adId, listener)
                    // The dismiss handler gets this binder so it can read the registry when the ad
                    // closes and choose a completion state.
                    stateNotifier.onDismiss(adId, CompletionStateDispatcher(this, adId, listener))
                    stateNotifier.onReward(adId, RewardedDispatcher(listener))
                }
            }
            false -> cpuExecutor(RewardedNotFoundCallback(listener))
        }
    }
}
