/*
 * Keeps URL callback reports in a persisted list and signals on a relay after each new report is
 * stored. The whole list is wiped once it reaches the configured cap.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.LogTag
import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay

internal class CallbackReportManager(
    val taskScheduler: TaskScheduler,
    @JvmField val apiRepository: BillboardApiRepository,
    @JvmField val config: ConfigStore,
    moshi: TapsellMoshi,
    storage: TapsellStorage
) {
    /**
     * Lazy, so the Moshi adapter is only built the first time a report is logged.
     */
    private val reportAdapter = lazy { moshi.adapter(UrlCallbackReport::class.java) }
    /**
     * Stored through TapsellStorage under a fixed name and exposed so code outside this class can
     * read the pending reports.
     */
    @JvmField val pendingReports = storage.createStoredList("billboard-callback-reports", UrlCallbackReport::class.java)

    val reportRelay: PublishRelay<Boolean> = PublishRelay()

    fun report(report: UrlCallbackReport) {
        // The check runs before the add. With the default cap of 1500, a list already holding 1500
        // reports is cleared, and it ends up holding only the new report.
        if (pendingReports.size >= config.getInteger(
                "maxStoredCallbackReportsCount",
                1500
            )
        ) {
            Tlog.warn(
                LogTag.T_BILLBOARD, LogTag.T_CALLBACK,
                "Too many callback reports are pending. The storage will be wiped out."
            )
            pendingReports.clear()
        }
        Tlog.debug(
            LogTag.T_BILLBOARD, LogTag.T_CALLBACK,
            "New callback report was provided",
            "Report" to reportAdapter.value.toJson(report)
        )
        pendingReports.add(report)
        // Fires only after the add, so anything reacting to the signal already finds the new
        // report in the list.
        reportRelay.accept(true)
    }
}
