/*
 * Holds fixed settings for one run of BillboardConfigFetchTask. The run needs a connected network
 * and is tried at most 2 times, with exponential backoff starting at 30 seconds.
 */
package ir.tapsell.mediation.billboard.internal

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType

import ir.tapsell.mediation.billboard.tasks.BillboardConfigFetchTask
import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions
import ir.tapsell.mediation.core.utils.common.seconds

internal object OneTimeConfigFetchTaskOptions : OneTimeTaskOptions() {
    override fun taskId() = "billboard_one_time_config_fetch_task"

    override fun task() = BillboardConfigFetchTask::class

    override fun maxAttemptsCount() = 2

    override fun backoffPolicy() = BackoffPolicy.EXPONENTIAL

    override fun backoffDelay() = seconds(30)

    override fun networkType() = NetworkType.CONNECTED

    /**
     * With REPLACE, scheduling again under this id drops any pending run and enqueues the new one.
     */
    override fun existingWorkPolicy() = ExistingWorkPolicy.REPLACE
}
