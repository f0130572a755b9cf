/*
 * When invoked, enqueues a one-time request as plain, non-unique work. The builder is built again
 * on each call, so repeated calls add separate requests.
 */
package ir.tapsell.mediation.core.internal

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import ir.tapsell.mediation.core.internal.task.TaskScheduler

internal class WorkRequestEnqueuer(
    private val scheduler: TaskScheduler,
    private val request: OneTimeWorkRequest.Builder
) : () -> Unit {
    override fun invoke() {
        WorkManager.getInstance(scheduler.context).enqueue(request.build())
    }
}
