/*
 * Logs how many reports of each kind were sent, then runs the success action.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.report.Report

internal class ReportSendSuccessLogger(
    private val reports: List<Report>,
    private val successAction: ReportSendSuccessAction
) : () -> Unit {

    override fun invoke() {
        // Counts are grouped by class simple name; for example, two Fill reports and one Refill
        // report log as Fill=2, Refill=1.
        Tlog.debug(
            LogTag.T_MEDIATOR, LogTag.T_REPORT,
            "Reports were successfully sent.",
            "Count" to reports.groupBy { it::class.simpleName }.mapValues { it.value.size },
        )
        successAction.invoke()
    }
}
