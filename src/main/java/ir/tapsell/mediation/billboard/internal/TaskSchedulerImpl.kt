/*
 * Keeps two thread-safe maps keyed by task id and one named TapsellExecutor. removeTask takes an
 * id out of the waiting map only, while cancelTask clears it from both maps.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.TapsellExecutor
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject

/**
 * The tasks of the trigger scheduler, by id: those waiting for their time, and those paused with
 * the time they had left. A task runs on the UI thread when its time comes, if it is still
 * waiting then.
 */
class TaskSchedulerImpl @Inject constructor() {
    val scheduledTasks: MutableMap<String, ScheduledTask> = ConcurrentHashMap()
    val pausedTasks: MutableMap<String, PausedTask> = ConcurrentHashMap()
    val scheduler = TapsellExecutor("billboard-trigger-scheduler")

    /**
     * ConcurrentHashMap.remove is atomic, so when two callers race for the same id only one gets
     * the task and the other gets null.
     */
    fun removeTask(taskId: String): ScheduledTask? = scheduledTasks.remove(taskId)

    fun cancelTask(taskId: String) {
        scheduledTasks.remove(taskId)
        pausedTasks.remove(taskId)
    }
}
