/*
 * Schedules the report posting task again with the same task options, so their unique id and KEEP
 * policy govern duplicates.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.report.ReportManager

internal class ReportRetryScheduler(
    private val reportManager: ReportManager,
) : (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        reportManager.taskScheduler.scheduleTask(ReportPosterTaskOptions)
    }
}
