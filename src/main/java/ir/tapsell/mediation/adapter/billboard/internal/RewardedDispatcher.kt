/*
 * Schedules a RewardedCallback on cpuExecutor when invoked, so the reward notice reaches the
 * listener through that executor.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class RewardedDispatcher(private val listener: AdapterAdStateListener.Rewarded) : () -> Unit {
    override fun invoke() {
        cpuExecutor(RewardedCallback(listener))
    }
}
