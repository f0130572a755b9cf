/*
 * Removes a task by id from the scheduler's scheduled tasks and runs its callback.
 */
package ir.tapsell.mediation.billboard.internal

internal class CancelTaskAction(
    private val scheduler: TaskSchedulerImpl,
    private val taskId: String
) : () -> Unit {
    override fun invoke() {
        // An unknown id or a null callback makes this a no-op.
        scheduler.scheduledTasks.remove(taskId)?.callback?.run()
    }
}
