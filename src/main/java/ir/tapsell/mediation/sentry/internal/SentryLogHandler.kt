/*
 * Bridges Tlog to Sentry. Each qualifying log is parked in LogStorage under a fresh id, and a
 * one-time task is scheduled with that id as both its key and its "log-id" input, so the task can
 * find the log.
 */
package ir.tapsell.mediation.sentry.internal

import androidx.work.workDataOf
import ir.tapsell.mediation.core.internal.log.LogHandler
import ir.tapsell.mediation.core.internal.log.TapsellLogger
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.utils.common.IdGenerator

/**
 * Keeps each log at or above the configured level (unless marked not to be reported) and schedules
 * a SentryLogPosterTask that posts it.
 */
class SentryLogHandler(
    private val config: SentryConfig,
    private val logStorage: LogStorage,
    private val taskScheduler: TaskScheduler,
) : LogHandler {
    override fun onLog(log: TapsellLogger.LogItem) {
        // LogLevel is compared by enum order, so levels declared before reportLevel are dropped.
        if (!log.reportToSentry || log.level < config.reportLevel || config.dsn.isEmpty()) return
        val logId = IdGenerator.generateId()
        logStorage.logs[logId] = log
        taskScheduler.scheduleTask(SentryLogPosterTaskOptions, key = logId, taskData = workDataOf("log-id" to logId))
    }
}
