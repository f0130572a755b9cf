/*
 * Posts stored reports to the report API in chunks. Completion of the task's result is handed to
 * ReportSendResultHandler, which waits on a MultiStepActionStateHolder sized to the number of
 * chunks. Each chunk's request gets a success action carrying its reports and index and a failure
 * action carrying its index, and both report back to that shared holder.
 */
package ir.tapsell.mediation.tasks

import android.content.Context
import androidx.work.WorkerParameters
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import ir.tapsell.mediation.core.internal.task.TaskResult
import ir.tapsell.mediation.core.utils.MultiStepActionStateHolder
import ir.tapsell.mediation.core.utils.common.RetrofitKt.callBy
import ir.tapsell.mediation.core.utils.common.now
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.internal.ReportSendErrorHandler
import ir.tapsell.mediation.internal.ReportSendFailureAction
import ir.tapsell.mediation.internal.ReportSendResultHandler
import ir.tapsell.mediation.internal.ReportSendSuccessAction
import ir.tapsell.mediation.internal.ReportSendSuccessLogger
import ir.tapsell.mediation.internal.ResponseBodyCloser
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportManager
import javax.inject.Inject

class ReportPosterTask(
    context: Context,
    workerParams: WorkerParameters
) : BasicTapsellTask("Report", context, workerParams) {

    @Inject
    internal lateinit var reportManager: ReportManager

    override fun perform(result: TaskResult) {
        val mediatorComponent = TapsellInternals.getComponent(MediatorComponent::class.java)
            ?.apply {
                inject(this@ReportPosterTask)
            }
        mediatorComponent ?: error(
            "Error trying to retrieve Mediator instance in report task"
        )

        with(reportManager) {
            // With nothing to send, the task succeeds at once without touching the network.
            if (storedReports.isEmpty()) {
                result.success()
                return
            }
            // The chunk size defaults to 5. For example, 12 reports become chunks of 5, 5 and 2,
            // which gives three steps. chunked throws if the configured size is zero or negative.
            val parts = storedReports.chunked(config.getInteger("mediationReportRequestChunkCount", 5))
            val sendingState = MultiStepActionStateHolder(parts.size)
            // The waiter is registered before any request is made, and this method does not
            // complete result directly anywhere else.
            sendingState.wait(ReportSendResultHandler(result))
            parts.forEachIndexed { i: Int, part: List<Report> ->
                val successAction = ReportSendSuccessAction(
                    reportManager = this,
                    reports = part,
                    stateHolder = sendingState,
                    actionIndex = i
                )
                val errorAction = ReportSendFailureAction(
                    stateHolder = sendingState,
                    actionIndex = i
                )

                // The log groups the chunk by report class name to count each kind, and includes
                // the chunk's JSON length.
                Tlog.debug(
                    LogTag.T_MEDIATOR,
                    LogTag.T_REPORT,
                    "Sending reports",
                    "Count" to part
                        .groupBy { it::class.simpleName }
                        .mapValues { it.value.size },
                    "Reports" to part,
                    "Size" to reportListAdapterLazy.value
                        .toJson(part).length
                )
                // The device's time values are read at send time for each chunk.
                val timeInfo = timeInfoProvider.getDeviceTimeInfo()
                // Successful responses pass through ResponseBodyCloser before reaching the logger
                // and the success action; errors go to ReportSendErrorHandler with the failure
                // action.
                callBy(
                    reportSink.apiService.postReport(
                        now(),
                        timeInfo.ntpTime,
                        timeInfo.trustedTime,
                        timeInfo.timezone,
                        timeInfo.autoTimezone,
                        timeInfo.autoTime,
                        part
                    ),
                    ResponseBodyCloser(ReportSendSuccessLogger(part, successAction)),
                    ReportSendErrorHandler(errorAction)
                )
            }
        }
    }
}
