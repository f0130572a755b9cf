/*
 * As a no-argument callback, tells the listener the ad closed, as COMPLETED or SKIPPED depending
 * on the completed flag, then for a completed rewarded ad also calls onRewarded.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class AdClosedNotifier(
    private val listener: AdapterAdStateListener.ClosableAdStateListener,
    private val completed: Boolean,
    private val adRequestConfig: LegacyAdStore
) : () -> Unit {

    override fun invoke() {
        listener.onAdClosed(
            if (completed) AdShowCompletionState.COMPLETED else AdShowCompletionState.SKIPPED
        )

        val isRewardedAd = adRequestConfig.adType == AdType.REWARDED
        if (isRewardedAd and completed) {
            // A listener that is not Rewarded still gets the close, but no reward.
            val rewardedListener = listener as? AdapterAdStateListener.Rewarded
            rewardedListener?.onRewarded()
        }
    }
}
