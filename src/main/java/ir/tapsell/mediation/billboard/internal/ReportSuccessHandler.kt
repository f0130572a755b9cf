/*
 * After a successful send, removes exactly the sent reports from the manager's pending list and
 * then marks this step successful on the shared state holder.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport
import ir.tapsell.mediation.core.utils.MultiStepActionStateHolder

internal class ReportSuccessHandler(
    private val manager: CallbackReportManager,
    private val reports: List<UrlCallbackReport>,
    private val holder: MultiStepActionStateHolder,
    private val step: Int
) : () -> Unit {
    override fun invoke() {
        manager.pendingReports.removeAll(reports)
        holder.onSuccess(step)
    }
}
