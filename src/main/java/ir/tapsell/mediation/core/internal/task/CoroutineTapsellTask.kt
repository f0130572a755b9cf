/*
 * Runs a suspendable task body as a WorkManager worker and logs when it starts and how it ends.
 * Subclasses implement perform, and doWork maps its result onto a WorkManager Result. A Retry
 * result becomes a failure once the attempt cap is reached. The cap comes from the
 * "%max_attempts_count" input key, where -1 or a missing key means there is no cap.
 */
package ir.tapsell.mediation.core.internal.task

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

internal abstract class CoroutineTapsellTask(
    override val taskName: String,
    context: Context,
    override val workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams), TapsellTask {

    override suspend fun doWork(): Result {
        Tlog.trace(
            LogTag.T_TASK,
            "Task $taskName started",
            "Work Id" to id.toString(),
            "Unique Name" to inputData.getString("%task_name"),
            "Attempt" to runAttemptCount + 1
        )
        return when (val result = perform()) {
            TaskResult.Success -> {
                logResult("Success")
                Result.success()
            }
            TaskResult.Retry -> {
                // runAttemptCount starts at 0, so with a cap of 3 the third run (count 2) gives 3
                // >= 3 and fails instead of retrying.
                if (inputData.getInt("%max_attempts_count", -1) != -1 &&
                    runAttemptCount + 1 >= inputData.getInt("%max_attempts_count", -1)
                ) {
                    onMaximumRetriesReached()
                    logResult("Failure")
                    Result.failure()
                } else {
                    logResult("Retry")
                    Result.retry()
                }
            }
            // A task that could not run at all (no result) fails like a Failure.
            is TaskResult.Failure, null -> {
                logResult("Failure")
                Result.failure()
            }
        }
    }

    private fun logResult(result: String) {
        Tlog.trace(LogTag.T_TASK, "Task $taskName finished with result $result", "Id" to id.toString())
    }

    /**
     * Returns true when no cap is set, or when this run is the last one allowed; for example, a
     * cap of 3 with runAttemptCount 2.
     */
    fun isFinalAttempt(): Boolean {
        val maxCount = inputData.getInt("%max_attempts_count", -1)
        return maxCount == -1 || runAttemptCount == maxCount - 1
    }

    /**
     * Called just before a capped Retry turns into a failure; subclasses may override it, and by
     * default it only logs a warning.
     */
    open fun onMaximumRetriesReached() {
        Tlog.warn(
            LogTag.T_TASK,
            "Maximum number of attempts reached for " +
                "task $taskName, the task will be aborted"
        )
    }

    abstract suspend fun perform(): TaskResult?


    sealed interface TaskResult {
        data class Failure(val error: Throwable? = null) : TaskResult
        object Success : TaskResult
        object Retry : TaskResult
    }
}
