/*
 * Forwards cancellation of one task id to the task scheduler held by the given trigger scheduler.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler

internal class CancelTimingAction(
    private val scheduler: TriggerScheduler,
    private val taskId: String
) : () -> Unit {
    override fun invoke() {
        scheduler.taskScheduler.cancelTask(taskId)
    }
}
