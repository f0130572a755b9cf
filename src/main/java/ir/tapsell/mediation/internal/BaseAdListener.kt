/*
 * Reports a shown ad's impression, click and paid events, then passes impressions and clicks on to
 * the app. Each handler builds a report from the fill's fields plus the current config id and
 * device time. It adds that report through reportSender from AdFailureReporter before any app
 * callback is queued on uiExecutor.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdListener
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.core.getConfigId
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportManager

/**
 * An adapter's listener of a shown ad: each event is reported first (impression, click, revenue,
 * failure), then passed on to the app's listener, if any, on the UI executor.
 */
internal abstract class BaseAdListener(
    adFillInfo: AdFillInfo,
    adStateListener: AdStateListener?,
    reportManager: ReportManager,
) : AdFailureReporter(adFillInfo, adStateListener, reportManager), AdapterAdStateListener {

    /**
     * Both getters return adStateListener; a subclass may override either one to route events
     * elsewhere.
     */
    open fun getAdListener(): AdListener? = adStateListener

    open fun getAdStateListener(): AdStateListener? = adStateListener

    /**
     * This hook follows getAdListener, so overriding that getter changes the hook too.
     */
    override fun getListener(): AdListener? = getAdListener()

    override fun onAdImpression() {
        reportSender.addReport(with(adFillInfo) {
            Report.Impression.Initial(requestId, waterfallId, zoneId, reportSender.config.getConfigId(), connectionType,
                adNetwork, subNetwork, requestResponseLatency, reportSender.timeInfoProvider.getDeviceTimeInfo())
        })
        // With no listener the callback is skipped; the report above is still added.
        getAdStateListener()?.let { uiExecutor(AdImpressionCallback(it)) }
    }

    override fun onAdClicked() {
        reportSender.addReport(with(adFillInfo) {
            Report.Impression.Clicked(requestId, waterfallId, zoneId, reportSender.config.getConfigId(), connectionType,
                adNetwork, subNetwork, requestResponseLatency, reportSender.timeInfoProvider.getDeviceTimeInfo())
        })
        getAdStateListener()?.let { uiExecutor(AdClickedCallback(it)) }
    }

    override fun onPaidEvent(adRevenue: AdRevenue) {
        // Revenue goes to reports only, with no app callback, and waterfallId comes after the
        // device time in the argument list.
        reportSender.addReport(with(adFillInfo) {
            Report.Revenue(requestId, zoneId, reportSender.config.getConfigId(), connectionType, adNetwork, subNetwork,
                requestResponseLatency, reportSender.timeInfoProvider.getDeviceTimeInfo(), waterfallId, adRevenue)
        })
    }
}
