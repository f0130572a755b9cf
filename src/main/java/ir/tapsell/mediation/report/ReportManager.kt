/*
 * Accepts ad reports one at a time, appends each to a persisted list and then signals subscribers
 * through reportAddedRelay. addReport runs a fixed sequence: it rejects duplicates, wipes the list
 * if it has reached the configured cap, logs the report as JSON, stores it, and only then emits.
 * The single-report adapter serves log output only. The list adapter is exposed for code that
 * reads or writes many reports at once.
 */
package ir.tapsell.mediation.report

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.PersistedList
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.internal.AdNetworkConfigRepository
import ir.tapsell.mediation.internal.ResponseCache
import ir.tapsell.mediation.time.DeviceTimeInfoProvider

/**
 * Keeps pending ad reports in the persisted "ad-reports" list and signals each new one on
 * reportAddedRelay.
 */
internal class ReportManager(
    val taskScheduler: TaskScheduler,
    val reportSink: AdNetworkConfigRepository,
    @JvmField val config: CoreConfig,
    val reportPolicy: ResponseCache,
    @JvmField val timeInfoProvider: DeviceTimeInfoProvider,
    moshi: TapsellMoshi,
    tapsellStorage: TapsellStorage
) {

    /**
     * Built from a parameterized List<Report> type so the elements decode as Report, and lazy so
     * the adapter is resolved only when a caller first reads value.
     */
    val reportListAdapterLazy: Lazy<JsonAdapter<List<Report>>> = lazy {
        moshi.adapter<List<Report>>(Types.newParameterizedType(List::class.java, Report::class.java))
    }
    /**
     * Built on first use, which happens only when a report is logged.
     */
    private val reportAdapterLazy: Lazy<JsonAdapter<Report>> = lazy {
        moshi.adapter(Report::class.java)
    }

    val storedReports: PersistedList<Report> = tapsellStorage.createStoredList("ad-reports",
        Report::class.java)

    /**
     * Only true is ever emitted here, and each emission stands for one stored report.
     */
    val reportAddedRelay: PublishRelay<Boolean> = PublishRelay()

    /**
     * The duplicate check runs before the cap check, so a duplicate arriving at the limit is
     * dropped without wiping the stored reports.
     */
    fun addReport(report: Report) {
        // Duplicates are detected by Report equality. They are logged and dropped, and the relay
        // is not signalled.
        if (storedReports.contains(report)) {
            Tlog.warn(LogTag.T_MEDIATOR, LogTag.T_REPORT, "Duplicate ad report was provided",
                "report" to reportAdapterLazy.value.toJson(report)
            )
            return
        }

        // At the limit (config "maxStoredReportsCount", default 1500) the whole list is cleared,
        // not trimmed. With 1500 reports stored, the next add leaves exactly one.
        if (storedReports.size >= config.getInteger("maxStoredReportsCount",
                1500
            )) {
            Tlog.warn(LogTag.T_MEDIATOR, LogTag.T_REPORT,
                "Too many reports are already pending. The storage will be wiped out."
            )
            // If the configured count is zero or negative, the check always passes, so every add
            // wipes the list and only the newest report survives.
            storedReports.clear()
        }

        Tlog.info.message("New report was provided")
            .withTags(LogTag.T_MEDIATOR, LogTag.T_REPORT)
            .withData("report", reportAdapterLazy.value.toJson(report))
            .useLogCatLevel(LogLevel.TRACE)
            .log()
        storedReports.add(report)
        // Emits only after the report is stored, so a listener reacting to it finds the report in
        // storedReports.
        reportAddedRelay.accept(true)
    }
}
