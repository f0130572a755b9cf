/*
 * When invoked, hands the click callback for this ad's id to
 * CallbackDispatcher.scheduleCallbackTask on the CPU executor, so the calling thread does not do
 * the scheduling.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.Ad
import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher
import ir.tapsell.mediation.billboard.ad.callback.Callback
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class ClickCallbackScheduler(
    private val context: CallbackDispatcher,
    private val ad: Ad,
    private val click: Callback.Click
) : () -> Unit {
    override fun invoke() {
        cpuExecutor {
            CallbackDispatcher.scheduleCallbackTask(context, ad.id, click)
        }
    }
}
