/*
 * Takes click info and schedules a ClickedCallback on cpuExecutor; the info is ignored, so the
 * listener learns only that a click happened.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.billboard.ad.state.ClickedAdInfo
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class ClickedDispatcher(private val listener: AdapterAdStateListener) : (ClickedAdInfo) -> Unit {
    override fun invoke(info: ClickedAdInfo) {
        cpuExecutor(ClickedCallback(listener))
    }
}
