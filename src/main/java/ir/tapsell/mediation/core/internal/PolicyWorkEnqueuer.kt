/*
 * When invoked, enqueues a one-time work request as unique work under workName. It uses the
 * existing-work policy from the options, or KEEP when that is null.
 */
package ir.tapsell.mediation.core.internal

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions
import ir.tapsell.mediation.core.internal.task.TaskScheduler

internal class PolicyWorkEnqueuer(
    private val scheduler: TaskScheduler,
    private val workName: String,
    private val options: OneTimeTaskOptions,
    private val request: OneTimeWorkRequest.Builder
) : () -> Unit {
    override fun invoke() {
        // Under KEEP, any pending or running work with the same name stays and this request is
        // dropped.
        WorkManager.getInstance(scheduler.context).beginUniqueWork(
            workName,
            options.existingWorkPolicy()
                ?: ExistingWorkPolicy.KEEP, request.build()
        ).enqueue()
    }
}
