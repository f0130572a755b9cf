/*
 * Maps the outcome of a report send to the background task result. Success completes the task,
 * while failure is logged and the task is asked to retry.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskResult

class ReportSendResultHandler(private val taskResult: TaskResult) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        if (success) {
            taskResult.success()
        } else {
            Tlog.debug(LogTag.T_MEDIATOR, LogTag.T_REPORT, "Scheduling a retry for sending reports due to failure.")
            taskResult.retry()
        }
    }
}
