/*
 * Ends a worker run as successful: it logs the outcome on the task, then completes the worker's
 * future with a success result.
 */
package ir.tapsell.mediation.core.internal

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker

import ir.tapsell.mediation.core.internal.task.BasicTapsellTask

internal class SuccessHandler(private val task: BasicTapsellTask, private val completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result>) : () -> Unit {
    override fun invoke() {
        task.logResult("Success")
        completer.set(ListenableWorker.Result.success())
    }
}
