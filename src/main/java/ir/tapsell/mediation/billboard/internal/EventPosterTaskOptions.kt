/*
 * Options for the one-time task that runs EventPosterTask. It uses a fixed task id, exponential
 * backoff starting at 30 seconds, a connected network, and the caller's attempt limit.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.event.EventPosterTask
import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.seconds

import androidx.work.BackoffPolicy
import androidx.work.NetworkType
import androidx.work.ExistingWorkPolicy

internal data class EventPosterTaskOptions(val retryCount: Int) : OneTimeTaskOptions() {
    override fun taskId(): String = "tapsell_billboard_event_poster_task"
    override fun task() = EventPosterTask::class
    override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL
    override fun backoffDelay(): Time = seconds(30L)
    /**
     * Under WorkManager's KEEP policy, scheduling again while work with the same unique name is
     * pending leaves the pending work as it is.
     */
    override fun existingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.KEEP
    override fun networkType(): NetworkType = NetworkType.CONNECTED
    override fun maxAttemptsCount() = retryCount
    override fun toString(): String = "Options(retryCount=$retryCount)"
}
