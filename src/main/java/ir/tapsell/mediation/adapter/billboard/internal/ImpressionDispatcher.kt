/*
 * Schedules an ImpressionCallback on cpuExecutor when invoked, instead of calling the listener's
 * impression method directly.
 */
package ir.tapsell.mediation.adapter.billboard.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class ImpressionDispatcher(private val listener: AdapterAdStateListener) : () -> Unit {
    override fun invoke() {
        cpuExecutor(ImpressionCallback(listener))
    }
}
