/*
 * Bridges WorkManager's future-based worker to a callback-style task. startWork hands the task and
 * the future's completer to TaskStarter on the CPU executor. Subclasses implement perform and
 * report through TaskResult, and the logging helpers record the outcome or the exhausted retries.
 */
package ir.tapsell.mediation.core.internal.task

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.TaskStarter
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.log.Tlog

/**
 * A task that reports its outcome through the [TaskResult] callbacks instead of suspending. It is
 * started on the CPU executor by [TaskStarter].
 */
abstract class BasicTapsellTask(
    override val taskName: String,
    context: Context,
    override val workerParams: WorkerParameters,
) : ListenableWorker(context, workerParams), TapsellTask {

    /**
     * The returned string only labels the future for debugging. The work's Result comes later,
     * through the completer that TaskStarter receives.
     */
    override fun startWork(): ListenableFuture<Result> =
        CallbackToFutureAdapter.getFuture { completer ->
            cpuExecutor(TaskStarter(this, completer))
            "Tapsell task $taskName"
        }

    /**
     * Subclasses do the task's work here and report its outcome through taskResult, instead of
     * returning it.
     */
    abstract fun perform(taskResult: TaskResult)

    fun logResult(result: String) {
        // The work request's id is logged beside the name, which lets separate runs of the same
        // task be told apart.
        Tlog.trace(LogTag.T_TASK, "Task $taskName finished with result $result", "Id" to id.toString())
    }

    /**
     * Called once the cap blocks another retry.
     */
    open fun onMaximumRetriesReached() {
        Tlog.warn(
            LogTag.T_TASK,
            "Maximum number of attempts reached for task $taskName, the task will be aborted"
        )
    }
}
