/*
 * After a successful send, removes the sent reports from the manager's stored reports. Only after
 * that does it mark the step at actionIndex as succeeded with the state holder.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.utils.MultiStepActionStateHolder
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportManager

internal class ReportSendSuccessAction(
    private val reportManager: ReportManager,
    val reports: List<Report>,
    val stateHolder: MultiStepActionStateHolder,
    val actionIndex: Int,
) : () -> Unit {

    override fun invoke() {
        reportManager.storedReports.removeAll(reports)
        stateHolder.onSuccess(actionIndex)
    }
}
