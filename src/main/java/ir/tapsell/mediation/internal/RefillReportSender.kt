/*
 * Converts a RefillInfo into a refill report and queues it with the report manager. The config id
 * is taken from the manager's config rather than from the refill data.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.getConfigId
import ir.tapsell.mediation.core.utils.common.millis
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportManager

internal class RefillReportSender(
    private val reportManager: ReportManager
) : (RefillInfo) -> Unit {

    override fun invoke(refillInfo: RefillInfo) {
        val report = with(refillInfo) {
            // Duration is the sum of all response latencies, with a missing latency counted as
            // zero; for example 120 ms, none and 300 ms give 420 ms.
            Report.Refill(
                requestId = requestId,
                zoneId = zoneId,
                configId = reportManager.config.getConfigId(),
                connectionType = connectionType,
                filledNetwork = filledNetwork,
                filledSubNetwork = filledSubNetwork,
                duration = millis(response.sumOf { it.latency?.toMillis() ?: 0L }),
                responses = response,
                status = if (filled) AdFillStatus.FILLED else AdFillStatus.FAILURE,
                timeInfo = reportManager.timeInfoProvider.getDeviceTimeInfo(),
            )
        }
        reportManager.addReport(report)
    }
}
