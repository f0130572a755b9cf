/*
 * Logs how many callback reports were sent, then runs the success handler, which is where those
 * reports are removed from the pending list.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.LogTag
import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport
import ir.tapsell.mediation.core.internal.log.Tlog

internal class ReportSentLogger(
    private val reports: List<UrlCallbackReport>,
    private val onSuccess: ReportSuccessHandler
) : () -> Unit {
    override fun invoke() {
        Tlog.debug(
            LogTag.T_BILLBOARD,
            LogTag.T_CALLBACK,
            "Callback reports were successfully sent.",
            "Count" to reports.size
        )
        onSuccess()
    }
}
