/*
 * Logs a failed time sync as a warning, tagged and carrying the error and host, and keeps it out
 * of Sentry reporting.
 */
package ir.tapsell.mediation.clock.internal

import ir.tapsell.mediation.core.internal.log.Tlog

internal class SyncFailureLogger(
    private val error: Throwable,
    private val host: String,
) : () -> Unit {
    override fun invoke() {
        Tlog.warn
            .message("Synchronization was failed")
            .withTag(TAG)
            .withError(error)
            .withData("host", host)
            .doNotReportToSentry()
            .log()
    }
}
