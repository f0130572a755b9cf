/*
 * Sends one stored log entry, picked by the "log-id" input, to SentryReporter as a background
 * task. perform first injects logStorage and networkCourier from SentryComponent, so these
 * lateinit fields can't be read before that call. A successful send or a missing entry ends the
 * task, and a failed send asks for a retry.
 */
package ir.tapsell.mediation.sentry.tasks

import android.content.Context
import androidx.work.WorkerParameters
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import ir.tapsell.mediation.sentry.di.SentryComponent
import ir.tapsell.mediation.sentry.internal.LogStorage
import ir.tapsell.mediation.sentry.internal.SentryReporter

internal class SentryLogPosterTask(context: Context, params: WorkerParameters) : CoroutineTapsellTask(
    "SentryLogPosterTask",
    context,
    params
) {

    lateinit var logStorage: LogStorage
    lateinit var networkCourier: SentryReporter

    override suspend fun perform(): TaskResult? {
        TapsellInternals.getComponent(SentryComponent::class.java)?.inject(this)
            ?: throw ComponentNotAvailableException("Sentry")
        val logId = inputData.getString("log-id")
        if (logId == null) {
            throw IllegalArgumentException("no log-id found in sentry-log-poster-task")
        }
        // An entry that is no longer in storage counts as done, so the task is not retried for it.
        val log = logStorage.logs[logId] ?: return TaskResult.Success
        val result = networkCourier.report(log.message, log.level, log.logData, log.throwable)

        return if (result.isSuccess)
            TaskResult.Success
        else
            TaskResult.Retry
    }

    companion object {
        const val STATE_INITIAL = 0
    }
}
