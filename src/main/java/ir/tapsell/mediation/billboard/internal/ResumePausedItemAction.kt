/*
 * Resumes a paused item: takes its entry out of pausedTasks and schedules its callback again for
 * the time it had left.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler
import ir.tapsell.mediation.core.utils.common.now

internal class ResumePausedItemAction(
    val triggerScheduler: TriggerScheduler,
    val itemId: String,
) : () -> Unit {
    override operator fun invoke() {
        val taskScheduler: TaskSchedulerImpl = triggerScheduler.taskScheduler
        val pausedTask = taskScheduler.pausedTasks.remove(itemId)

        // Without a paused entry for this id, nothing is rescheduled.
        if (pausedTask == null) return

        val remainedTime = pausedTask.remainedTime
        val callback = pausedTask.callback
        // Drops any task still scheduled under this id so that the new entry replaces it.
        taskScheduler.removeTask(itemId)
        // The start is now and the delay is the time left, so a later pause measures from here;
        // e.g. 300 left, resumed at 2000, ends at 2300.
        taskScheduler.scheduledTasks[itemId] = ScheduledTask(callback, now(), remainedTime)
        // The scheduler is given the time left and a PostCancelAction for this id.
        taskScheduler.scheduler.schedule(remainedTime, PostCancelAction(taskScheduler, itemId))
    }
}
