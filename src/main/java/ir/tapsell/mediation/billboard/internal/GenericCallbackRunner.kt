/*
 * Schedules any kind of callback for this ad's id through CallbackDispatcher.scheduleCallbackTask,
 * but unlike the typed schedulers runs it directly on the invoking thread.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.Ad
import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher
import ir.tapsell.mediation.billboard.ad.callback.Callback

internal class GenericCallbackRunner(
    private val context: CallbackDispatcher,
    private val ad: Ad,
    private val genericCallback: Callback
) : () -> Unit {
    override fun invoke() {
        CallbackDispatcher.scheduleCallbackTask(context, ad.id, genericCallback)
    }
}
