/*
 * When invoked, enqueues a periodic request as unique work under workName. The policy is read from
 * the shared ObjectRef at call time, so a change made after construction still applies. The
 * request is rebuilt on every call.
 */
package ir.tapsell.mediation.core.internal

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import kotlin.jvm.internal.Ref

internal class UniqueWorkEnqueuer(
    private val scheduler: TaskScheduler,
    private val workName: String,
    private val requestRef: Ref.ObjectRef<ExistingPeriodicWorkPolicy>,
    private val requestProvider: PeriodicWorkRequest.Builder
) : () -> Unit {
    override fun invoke() {
        WorkManager.getInstance(
            scheduler.context
        ).enqueueUniquePeriodicWork(workName, requestRef.element, requestProvider.build())
    }
}
