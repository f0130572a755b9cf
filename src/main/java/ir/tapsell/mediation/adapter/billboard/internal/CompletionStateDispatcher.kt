/*
 * Runs when an ad is dismissed. It looks the ad up by id in the state binder's registry and works
 * out how the showing ended. It then schedules an AdClosedCallback with that state on cpuExecutor
 * instead of calling the listener directly.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class CompletionStateDispatcher(
    private val stateBinder: AdStateBinder,
    private val adId: String,
    private val listener: AdapterAdStateListener.ClosableAdStateListener
) : () -> Unit {
    override fun invoke() {
        // If the id is not in the registry, the null chain below falls through to UNKNOWN.
        val onboardAd = stateBinder.registry.getOnboardAd(adId)
        // Ads without reward pages report an unknown completion state
        val completionState = onboardAd?.ad?.takeIf { it.rewardPages.isNotEmpty() }?.let { ad ->
            when (ad.areRewardPagesCompleted()) {
                // If the ad has reward pages, all of them completed gives COMPLETED, and otherwise
                // SKIPPED.
                true -> AdShowCompletionState.COMPLETED
                false -> AdShowCompletionState.SKIPPED
            }
        } ?: AdShowCompletionState.UNKNOWN
        cpuExecutor(AdClosedCallback(listener, completionState))
    }
}
