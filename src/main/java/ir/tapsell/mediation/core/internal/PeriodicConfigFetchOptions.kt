/*
 * Settings for the repeating config fetch worker, which CoreInitAction schedules with an interval
 * read from the config. Each run needs a connection, retries with exponential backoff starting at
 * 30 seconds, and may use up to five attempts.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.internal.task.PeriodicTaskOptions
import ir.tapsell.mediation.core.tasks.ConfigFetchTask
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.hours
import ir.tapsell.mediation.core.utils.common.seconds

import kotlin.reflect.KClass

import androidx.work.BackoffPolicy
import androidx.work.NetworkType
import androidx.work.ExistingPeriodicWorkPolicy

internal class PeriodicConfigFetchOptions(private val interval: Time) : PeriodicTaskOptions() {
    override fun task(): KClass<ConfigFetchTask> = ConfigFetchTask::class

    override fun taskId(): String = "tapsell_config_fetch_task"

    override fun networkType(): NetworkType = NetworkType.CONNECTED

    override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL

    override fun backoffDelay(): Time = seconds(30L)

    /**
     * KEEP leaves an already scheduled run untouched, so scheduling again on each init neither
     * resets its timer nor picks up a new interval.
     */
    override fun existingWorkPolicy(): ExistingPeriodicWorkPolicy = ExistingPeriodicWorkPolicy.KEEP

    override fun maxAttemptsCount(): Int = 5

    override fun repeatInterval(): Time = interval

    /**
     * Gives WorkManager a five-hour window at the end of each interval in which the run may
     * happen.
     */
    override fun flexibilityTime(): Time = hours(5L)
}
