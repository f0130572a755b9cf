/*
 * Handles an ad network's failure callback by recording a failed-impression report and then, if a
 * listener exists, notifying it on the UI executor. The fill info supplies the request, waterfall,
 * zone, connection, network and latency fields. The report manager supplies the config id and
 * device time, and subclasses supply the listener.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.ad.AdFillInfo;
import ir.tapsell.mediation.ad.AdListener;
import ir.tapsell.mediation.ad.AdStateListener;
import ir.tapsell.mediation.adnetwork.AdNetwork;
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdListener;
import ir.tapsell.mediation.core.TapsellConfigKt;
import ir.tapsell.mediation.core.internal.ExecutorsKt;
import ir.tapsell.mediation.core.utils.common.Time;
import ir.tapsell.mediation.report.Report;
import ir.tapsell.mediation.report.ReportManager;
import ir.tapsell.mediation.time.DeviceTimeInfo;

public abstract class AdFailureReporter implements AdapterAdListener {

    public final AdFillInfo adFillInfo;
    public final ReportManager reportSender;

    public abstract AdListener getListener();

    public final AdStateListener adStateListener;

    public AdFailureReporter(AdFillInfo adFillInfo, AdStateListener adStateListener, ReportManager reportSender) {
        this.adFillInfo = adFillInfo;
        this.adStateListener = adStateListener;
        this.reportSender = reportSender;
    }

    @Override
    public final void onAdFailed(String adMessage) {
        // The getClass() calls act as null checks: a null message, reporter or fill info throws
        // before any report is built.
        adMessage.getClass();
        AdFillInfo fillInfo = this.adFillInfo;
        ReportManager reporter = this.reportSender;
        reporter.getClass();
        adMessage.getClass();
        fillInfo.getClass();

        String requestId = fillInfo.requestId;
        String waterFallId = fillInfo.waterfallId;
        String zoneId = fillInfo.zoneId;
        String configId = TapsellConfigKt.getConfigId(reporter.config);
        ConnectionType connectionType = fillInfo.connectionType;
        AdNetwork.Name name = fillInfo.adNetwork;
        String subNetwork = fillInfo.subNetwork;
        Time time = fillInfo.requestResponseLatency;
        DeviceTimeInfo deviceTimeInfo = reporter.timeInfoProvider.getDeviceTimeInfo();
        Report.Impression.Failed failed = new Report.Impression.Failed(requestId, waterFallId, zoneId, configId, connectionType, name, subNetwork, time, deviceTimeInfo, adMessage);
        // The report is queued before the listener is told, so the failure is recorded even when
        // there is no listener.
        reporter.addReport(failed);
        AdListener listener = getListener();

        // With a null listener the failure is only reported and no callback is posted.
        if (listener != null) {
            ExecutorsKt.uiExecutor(new AdFailedCallback(listener, adMessage));
        }

    }


}
