/*
 * Logs a failed callback-report send as an error, then marks the failure handler's step as failed
 * on its state holder, the same as invoking ReportFailureHandler.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

class ReportErrorHandler(private val failure: ReportFailureHandler) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Tlog.error(
            LogTag.T_BILLBOARD,
            LogTag.T_CALLBACK,
            "Failure trying to send callback reports.",
            error
        )
        failure.holder.onFailure(failure.step)
    }
}
