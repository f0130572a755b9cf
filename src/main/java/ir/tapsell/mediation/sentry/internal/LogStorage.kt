/*
 * SentryLogHandler adds entries by generated id, and the same instance is injected into each
 * SentryLogPosterTask.
 */
package ir.tapsell.mediation.sentry.internal

import ir.tapsell.mediation.core.internal.log.TapsellLogger
import java.util.concurrent.ConcurrentHashMap

/** The logs waiting to be posted to Sentry, by log id, for this run of the app. */
class LogStorage {
    val logs = ConcurrentHashMap<String, TapsellLogger.LogItem>()
}
