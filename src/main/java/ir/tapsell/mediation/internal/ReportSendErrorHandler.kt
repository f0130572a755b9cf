/*
 * Logs a report sending exception as an error, then marks the matching multi-step action as failed
 * through the failure action.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

internal class ReportSendErrorHandler(
    private val failureAction: ReportSendFailureAction,
) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        Tlog.error(LogTag.T_MEDIATOR, LogTag.T_REPORT, "Failure trying to send ad reports.", throwable)
        failureAction.invoke()
    }
}
