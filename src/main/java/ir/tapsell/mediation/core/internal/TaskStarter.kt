/*
 * Starts one run of a task inside a worker whose result is delivered through a future completer.
 * It logs the start with the work id, the unique name and a one-based attempt number. It then
 * builds success, retry and failure handlers that share the completer and hands them to the task.
 * The retry handler holds the failure handler, so a task that runs out of retries ends the same
 * way as one that fails outright.
 */
package ir.tapsell.mediation.core.internal

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker

import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import ir.tapsell.mediation.core.internal.task.TaskResult

internal class TaskStarter(private val task: BasicTapsellTask, private val completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result>) : () -> Unit {
    override fun invoke() {
        Tlog.trace(LogTag.T_TASK, "Task ${task.taskName} started",
                "Work Id" to task.id.toString(),
                "Unique Name" to task.inputData.getString("%task_name"),
                "Attempt" to (task.runAttemptCount + 1))
        val successHandler = SuccessHandler(task, completer)
        val failureHandler = FailureHandler(task, completer)
        val retryHandler = RetryHandler(task, failureHandler, completer)
        // A task that throws, as one missing its component does, fails instead of never finishing.
        try {
            task.perform(TaskResult(successHandler, retryHandler, failureHandler))
        } catch (e: Exception) {
            failureHandler()
            throw e
        }
    }
}
