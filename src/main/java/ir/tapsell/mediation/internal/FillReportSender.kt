/*
 * Turns one finished ad request result into a fill report and queues it with the report manager.
 * Identifiers such as request, zone, config and waterfall id come from the result's request.
 * Network, duration and waterfall outcome come from the result itself.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportManager

internal class FillReportSender(
    private val reportManager: ReportManager,
) : (RequestResult) -> Unit {

    override fun invoke(result: RequestResult) {
        val report = with(result) {
            // The status is FILLED or FAILURE, taken from the single filled flag, and device time
            // info is read at the moment the report is built.
            Report.Fill(
                requestId = request.requestId,
                zoneId = request.zoneId,
                configId = request.sdkConfigId,
                connectionType = request.connectionType,
                filledNetwork = filledNetwork,
                filledSubNetwork = filledSubNetwork,
                duration = duration,
                waterfallId = request.waterfallId,
                waterfallResult = waterfallResult,
                status = if (filled) AdFillStatus.FILLED else AdFillStatus.FAILURE,
                timeInfo = reportManager.timeInfoProvider.getDeviceTimeInfo(),
            )
        }
        reportManager.addReport(report)
    }
}
