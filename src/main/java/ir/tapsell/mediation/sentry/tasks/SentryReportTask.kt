/*
 * Builds one info-level "Sentry Report" from the data of every provider in ReportDataCollector and
 * sends it through SentryReporter as a background task. perform injects the lateinit fields from
 * SentryComponent before it reads any of them. A stored counter is attached to each report, and a
 * failed send asks for a retry.
 */
package ir.tapsell.mediation.sentry.tasks

import android.content.Context
import androidx.work.WorkerParameters
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import ir.tapsell.mediation.sentry.di.SentryComponent
import ir.tapsell.mediation.sentry.internal.SentryReporter
import ir.tapsell.mediation.sentry.internal.ReportDataCollector

internal class SentryReportTask(context: Context, params: WorkerParameters) : CoroutineTapsellTask(
    "SentryReportTask",
    context,
    params
) {
    lateinit var networkCourier: SentryReporter
    lateinit var reportDataCollector: ReportDataCollector

    lateinit var storage: TapsellStorage

    override suspend fun perform(): TaskResult? {
        TapsellInternals.getComponent(SentryComponent::class.java)?.inject(this)
            ?: throw ComponentNotAvailableException("Sentry")

        val reportCountStorage = storage.storedInt("sentry-report-count", 0)

        // Provider keys are turned into strings and the maps are merged in order, so a later
        // provider wins on a shared key; for example {"a":1} then {"a":2} gives {"a":2}.
        val result =
            networkCourier.report(
                "Sentry Report",
                LogLevel.INFO,
                reportDataCollector.dataProviders.map { it.provideData().mapKeys { e -> e.key.toString() } }.fold(
                    emptyMap<String, Any?>()
                ) { acc, map ->
                    acc + map
                }.toMutableMap().apply {
                    put("SentryReportCount", reportCountStorage.get())
                },
                null
            )

        return if (result.isSuccess) {
            // The count rises only after a successful send, so every retry carries the same count,
            // and the first report sent carries 0.
            reportCountStorage.set(reportCountStorage.get() + 1)
            TaskResult.Success
        } else
            TaskResult.Retry
    }

    companion object {
        const val STATE_INITIAL = 0
    }
}
