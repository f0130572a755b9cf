/*
 * When invoked, passes the closure callback with this ad's id to
 * CallbackDispatcher.scheduleCallbackTask, running that call on the CPU executor rather than on
 * the invoking thread.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.Ad
import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class ClosureCallbackScheduler(
    private val context: CallbackDispatcher,
    private val ad: Ad,
    private val closure: Callback.Closure
) : () -> Unit {
    override fun invoke() {
        cpuExecutor {
            CallbackDispatcher.scheduleCallbackTask(context, ad.id, closure)
        }
    }
}
