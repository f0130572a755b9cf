/*
 * Scheduling options for the one-time DefaultWaterfallsRequestTask, which runs only while a
 * network connection is available.
 */
package ir.tapsell.mediation.internal

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType

import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.seconds
import ir.tapsell.mediation.tasks.DefaultWaterfallsRequestTask

internal object WaterfallRequestTaskOptions : OneTimeTaskOptions() {
    /**
     * Retries back off exponentially from 30 seconds, for at most five attempts.
     */
    override fun backoffDelay(): Time = seconds(30L)
    override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL
    /**
     * KEEP leaves a queued task with this id in place rather than enqueuing a duplicate.
     */
    override fun existingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.KEEP
    override fun maxAttemptsCount(): Int = 5
    override fun networkType(): NetworkType = NetworkType.CONNECTED
    override fun task() = DefaultWaterfallsRequestTask::class
    override fun taskId(): String = "tapsell_default_waterfall_request_task"
}
