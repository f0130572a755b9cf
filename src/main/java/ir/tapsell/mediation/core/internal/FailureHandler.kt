/*
 * Ends a worker run as failed: it logs the outcome on the task, then completes the worker's future
 * with a failure result.
 */
package ir.tapsell.mediation.core.internal

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker

import ir.tapsell.mediation.core.internal.task.BasicTapsellTask

internal class FailureHandler(private val task: BasicTapsellTask, private val completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result>) : () -> Unit {
    override fun invoke() {
        task.logResult("Failure")
        completer.set(ListenableWorker.Result.failure())
    }
}
