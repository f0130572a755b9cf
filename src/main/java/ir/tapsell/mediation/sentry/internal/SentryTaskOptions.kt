/*
 * Scheduling settings for the two Sentry tasks, one run per stored log and one periodic report.
 * Both need a connected network and retry with exponential backoff that starts at 30 seconds, for
 * up to three attempts.
 */
package ir.tapsell.mediation.sentry.internal

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions
import ir.tapsell.mediation.core.internal.task.PeriodicTaskOptions
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.hours
import ir.tapsell.mediation.core.utils.common.seconds
import ir.tapsell.mediation.sentry.tasks.SentryLogPosterTask
import ir.tapsell.mediation.sentry.tasks.SentryReportTask

/** Posts one stored log (one task per log id). */
internal object SentryLogPosterTaskOptions : OneTimeTaskOptions() {
    override fun task() = SentryLogPosterTask::class
    override fun taskId() = "tapsell_sentry_log_poster"
    override fun networkType() = NetworkType.CONNECTED
    override fun backoffPolicy() = BackoffPolicy.EXPONENTIAL
    override fun backoffDelay(): Time = seconds(30L)
    /**
     * KEEP leaves already queued work with the same name in place instead of replacing it.
     */
    override fun existingWorkPolicy() = ExistingWorkPolicy.KEEP
    override fun maxAttemptsCount() = 3
}

/** Sends the Sentry Report every [interval]. */
internal class SentryReportTaskOptions(private val interval: Time) : PeriodicTaskOptions() {
    override fun task() = SentryReportTask::class
    override fun taskId() = "tapsell_sentry_report"
    override fun networkType() = NetworkType.CONNECTED
    override fun backoffPolicy() = BackoffPolicy.EXPONENTIAL
    override fun backoffDelay(): Time = seconds(30L)
    override fun maxAttemptsCount() = 3
    /**
     * The interval is fixed when SentryInitializer builds these options from SentryConfig, so a
     * later config change takes effect only when the options are built again.
     */
    override fun repeatInterval() = interval
    override fun flexibilityTime(): Time = hours(1L)
}
