/*
 * Holds settings for repeating BillboardConfigFetchTask at an interval the caller chooses. Each
 * run has a 5-hour flex window, up to 5 attempts and exponential backoff starting at 30 seconds,
 * and it needs a connected network.
 */
package ir.tapsell.mediation.billboard.internal

import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType

import ir.tapsell.mediation.billboard.tasks.BillboardConfigFetchTask
import ir.tapsell.mediation.core.internal.task.PeriodicTaskOptions
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.hours
import ir.tapsell.mediation.core.utils.common.seconds

internal class PeriodicConfigFetchTaskOptions(
    private val interval: Time
) : PeriodicTaskOptions() {
    /**
     * This id differs from the one-time task's id, so the two schedules are tracked separately.
     */
    override fun taskId() = "billboard_config_fetch_task"

    override fun task() = BillboardConfigFetchTask::class

    override fun repeatInterval() = interval

    override fun flexibilityTime() = hours(5)

    override fun maxAttemptsCount() = 5

    override fun backoffPolicy() = BackoffPolicy.EXPONENTIAL

    override fun backoffDelay() = seconds(30)

    override fun networkType() = NetworkType.CONNECTED

    /**
     * KEEP leaves an already scheduled run untouched, so a new interval only takes effect when no
     * run with this id exists.
     */
    override fun existingWorkPolicy() = ExistingPeriodicWorkPolicy.KEEP
}
