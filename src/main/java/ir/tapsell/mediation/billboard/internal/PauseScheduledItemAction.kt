/*
 * Moves an item's task from scheduled to paused: the task is removed and its callback saved in
 * pausedTasks along with how much time it had left.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.now

internal class PauseScheduledItemAction(
    val triggerScheduler: TriggerScheduler,
    val itemId: String,
) : () -> Unit {
    override operator fun invoke() {
        val taskScheduler: TaskSchedulerImpl = triggerScheduler.taskScheduler
        val task: ScheduledTask? = taskScheduler.removeTask(itemId)
        if (task == null) {
            // An unknown id returns early, so no paused entry is created.
            return
        }
        val remainedTime: Time =
            task.triggerTime + task.delay - now()
        taskScheduler.pausedTasks[itemId] =
            PausedTask(task.callback, remainedTime)
    }
}
