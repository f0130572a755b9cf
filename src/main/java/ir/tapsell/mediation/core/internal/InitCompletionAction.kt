/*
 * Logs that initialization has finished, then signals completion through the core lifecycle taken
 * from the given component.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.log.Tlog

internal class InitCompletionAction(private val component: CoreComponent) : () -> Unit {
    override fun invoke() {
        Tlog.info(tag = LogTag.T_INIT, message = "Tapsell initialization completed")
        component.coreLifecycle().postInitComplete()
    }
}
