/*
 * Each time it is invoked, cancels the work that WorkManager holds under workName, using the
 * scheduler's context.
 */
package ir.tapsell.mediation.core.internal

import androidx.work.WorkManager
import ir.tapsell.mediation.core.internal.task.TaskScheduler

internal class UniqueWorkCanceller(
    private val scheduler: TaskScheduler,
    private val workName: String
) : () -> Unit {
    override fun invoke() {
        WorkManager.getInstance(scheduler.context).cancelUniqueWork(workName)
    }
}
