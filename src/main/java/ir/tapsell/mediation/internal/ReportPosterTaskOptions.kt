/*
 * Describes the one-time background task that posts reports. It has a fixed unique id, up to five
 * attempts, exponential backoff starting at 30 seconds, and needs a connected network.
 */
package ir.tapsell.mediation.internal

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.seconds
import ir.tapsell.mediation.tasks.ReportPosterTask

internal object ReportPosterTaskOptions : OneTimeTaskOptions() {

    override fun task() = ReportPosterTask::class
    override fun taskId() = "tapsell_report_poster_task"
    /**
     * KEEP leaves an already pending task with this id in place, so repeated scheduling calls do
     * not queue duplicates.
     */
    override fun existingWorkPolicy() = ExistingWorkPolicy.KEEP
    override fun maxAttemptsCount() = 5
    override fun backoffPolicy() = BackoffPolicy.EXPONENTIAL
    override fun backoffDelay(): Time = seconds(30)
    override fun networkType() = NetworkType.CONNECTED
}
