/*
 * Decides between another retry and a final failure when a task asks to retry.
 */
package ir.tapsell.mediation.core.internal

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker

import ir.tapsell.mediation.core.internal.task.BasicTapsellTask

internal class RetryHandler(private val task: BasicTapsellTask, private val failureHandler: FailureHandler, private val completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result>) : () -> Unit {
    override fun invoke() {
        // A stored value of -1 means no limit. Attempts count from zero, so with a limit of 2 the
        // second run (runAttemptCount 1) gives 1 + 1 >= 2 and fails instead of retrying.
        if (task.inputData.getInt("%max_attempts_count", -1) != -1 &&
                task.runAttemptCount + 1 >= task.inputData.getInt("%max_attempts_count", -1)) {
            task.onMaximumRetriesReached()
            failureHandler()
        } else {
            task.logResult("Retry")
            completer.set(ListenableWorker.Result.retry())
        }
    }
}
