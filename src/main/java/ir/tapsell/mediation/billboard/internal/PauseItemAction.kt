/*
 * Pauses one item's timer by taking its scheduled task out and saving the callback in pausedTasks
 * with the time it still had left.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler
import ir.tapsell.mediation.core.utils.common.now

internal class PauseItemAction(
    val triggerScheduler: TriggerScheduler,
    val itemId: String,
) : () -> Unit {
    override operator fun invoke() {
        val taskScheduler: TaskSchedulerImpl = triggerScheduler.taskScheduler
        val task = taskScheduler.removeTask(itemId)
        // With no task under this id, nothing is saved.
        if (task == null) return
        // For example, start 1000 with delay 500, paused at 1200, leaves 300.
        val remainedTime = task.triggerTime + task.delay - now()
        taskScheduler.pausedTasks[itemId] = PausedTask(task.callback, remainedTime)
    }
}
