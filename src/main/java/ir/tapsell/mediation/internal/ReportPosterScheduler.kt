/*
 * Schedules the one-time report posting task through the report manager's task scheduler whenever
 * it is invoked.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.report.ReportManager

internal class ReportPosterScheduler(
    private val reportManager: ReportManager,
) : (Boolean) -> Unit {

    override fun invoke(isNeeded: Boolean) {
        reportManager.taskScheduler.scheduleTask(ReportPosterTaskOptions)
    }
}
