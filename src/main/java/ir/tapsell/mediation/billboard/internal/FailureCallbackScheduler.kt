/*
 * When invoked, passes the failure callback with this ad's id to
 * CallbackDispatcher.scheduleCallbackTask, running that call on the CPU executor rather than on
 * the invoking thread.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.Ad
import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class FailureCallbackScheduler(
    private val context: CallbackDispatcher,
    private val ad: Ad,
    private val failure: Callback.Failure
) : () -> Unit {
    override fun invoke() {
        cpuExecutor {
            CallbackDispatcher.scheduleCallbackTask(context, ad.id, failure)
        }
    }
}
