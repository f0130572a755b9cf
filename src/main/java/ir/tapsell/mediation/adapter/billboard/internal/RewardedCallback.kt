/*
 * Deferred task that calls the rewarded listener's onRewarded when run.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class RewardedCallback(private val listener: AdapterAdStateListener.Rewarded) : () -> Unit {
    override fun invoke() {
        listener.onRewarded()
    }
}
