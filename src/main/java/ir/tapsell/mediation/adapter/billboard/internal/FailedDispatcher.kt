/*
 * Takes failure info and schedules a FailedCallback carrying it on cpuExecutor, instead of calling
 * the listener's failure method directly.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.billboard.ad.state.FailedAdInfo
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class FailedDispatcher(private val listener: AdapterAdStateListener) : (FailedAdInfo) -> Unit {
    override fun invoke(info: FailedAdInfo) {
        cpuExecutor(FailedCallback(listener, info))
    }
}
