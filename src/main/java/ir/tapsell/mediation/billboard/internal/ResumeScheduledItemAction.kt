/*
 * Reschedules a paused item: its pausedTasks entry is removed, and a new ScheduledTask starting
 * now with the remaining time is stored and handed to the scheduler.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler
import ir.tapsell.mediation.core.utils.common.now

internal class ResumeScheduledItemAction(
    val triggerScheduler: TriggerScheduler,
    val itemId: String,
) : () -> Unit {
    override operator fun invoke() {
        val taskScheduler: TaskSchedulerImpl = triggerScheduler.taskScheduler
        val pausedTask: PausedTask? = taskScheduler.pausedTasks.remove(itemId)

        if (pausedTask == null) {
            // Nothing was paused under this id, so the call does nothing.
            return
        }
        val remainedTime = pausedTask.remainedTime
        val callback = pausedTask.callback
        // Clears any task left under the same id before writing the new one.
        taskScheduler.removeTask(itemId)
        // For example, 250 left and resumed at 9000 gives an end of 9250.
        taskScheduler.scheduledTasks[itemId] =
            ScheduledTask(callback, now(), remainedTime)
        // The scheduler receives the time left and a PostCancelAction for this id.
        taskScheduler.scheduler.schedule(
            remainedTime,
            PostCancelAction(taskScheduler, itemId)
        )
    }
}
