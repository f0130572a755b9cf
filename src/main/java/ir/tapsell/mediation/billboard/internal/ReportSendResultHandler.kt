/*
 * Turns a send outcome into the task result: a success completes the task, while a failure logs at
 * debug level and then asks the task to retry.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskResult

class ReportSendResultHandler(private val result: TaskResult) : (Boolean) -> Unit {
    override fun invoke(isSuccessful: Boolean) {
        if (isSuccessful)
            result.success()
        else {
            Tlog.debug(
                LogTag.T_BILLBOARD,
                LogTag.T_CALLBACK,
                "Scheduling a retry for sending callback reports due to failure."
            )
            result.retry()
        }
    }
}
