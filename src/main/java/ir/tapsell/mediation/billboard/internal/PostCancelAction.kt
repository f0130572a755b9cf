/*
 * Passes a CancelTaskAction for the given task id to uiExecutor instead of running it directly.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.uiExecutor

internal class PostCancelAction(
    private val scheduler: TaskSchedulerImpl,
    private val taskId: String
) : () -> Unit {
    override fun invoke() {
        uiExecutor(CancelTaskAction(scheduler, taskId))
    }
}
