/*
 * Removes the task scheduled under an item id from the trigger scheduler's task scheduler,
 * cancelling that item.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler

internal class CancelScheduledItemAction(
    val triggerScheduler: TriggerScheduler,
    val itemId: String,
) : () -> Unit {
    override operator fun invoke() {
        val taskScheduler: TaskSchedulerImpl = triggerScheduler.taskScheduler
        // The returned task is ignored and no paused entry is kept.
        taskScheduler.removeTask(itemId)
    }
}
