/*
 * Shared base for listeners of ads that can be closed. When the adapter signals a close,
 * onAdClosed builds an Impression.Closed report from the stored fill info, the config id and the
 * current device time, queues it on the report manager, and then hands the completion state to the
 * public listener on the UI executor. The constructor both passes the listener to BaseAdListener
 * and keeps it here, and the getters expose it as the ad listener and the state listener.
 */
package ir.tapsell.mediation.adnetwork.adapter;

import ir.tapsell.mediation.ad.AdFillInfo;
import ir.tapsell.mediation.ad.AdListener;
import ir.tapsell.mediation.ad.AdStateListener;
import ir.tapsell.mediation.ad.show.AdShowCompletionState;
import ir.tapsell.mediation.adnetwork.AdNetwork;
import ir.tapsell.mediation.core.TapsellConfigKt;
import ir.tapsell.mediation.core.internal.ExecutorsKt;
import ir.tapsell.mediation.core.utils.common.Time;
import ir.tapsell.mediation.internal.AdClosedCallback;
import ir.tapsell.mediation.internal.BaseAdListener;
import ir.tapsell.mediation.internal.ConnectionType;
import ir.tapsell.mediation.report.Report;
import ir.tapsell.mediation.report.ReportManager;
import ir.tapsell.mediation.time.DeviceTimeInfo;

import org.jetbrains.annotations.NotNull;

public abstract class ClosableAdapterListener extends BaseAdListener implements AdapterAdStateListener.ClosableAdStateListener {
    public final ir.tapsell.mediation.ad.ClosableAdStateListener listener;

    public ClosableAdapterListener(AdFillInfo adFillInfo,
                                   ir.tapsell.mediation.ad.ClosableAdStateListener listener,
                                   ReportManager reportManager) {
        super(adFillInfo, listener, reportManager);
        this.listener = listener;
    }

    @Override
    public final void onAdClosed(@NotNull AdShowCompletionState adState) {
        // Every report field except the completion state comes from the fill info captured at
        // construction; waterfallId is sent as the ad id and subNetwork as the network's zone id.
        ReportManager reportManager = reportSender;
        AdFillInfo adFillInfo = this.adFillInfo;
        String requestId = adFillInfo.requestId;
        String adId = adFillInfo.waterfallId;
        String zoneId = adFillInfo.zoneId;
        String configId = TapsellConfigKt.getConfigId(reportManager.config);
        ConnectionType connectionType = adFillInfo.connectionType;
        AdNetwork.Name adNetwork = adFillInfo.adNetwork;
        String adNetworkZoneId = adFillInfo.subNetwork;
        Time fillTime = adFillInfo.requestResponseLatency;
        DeviceTimeInfo deviceTimeInfo = reportManager.timeInfoProvider.getDeviceTimeInfo();
        reportManager.addReport(new Report.Impression.Closed(requestId, adId, zoneId, configId, connectionType,
                adNetwork, adNetworkZoneId, fillTime, deviceTimeInfo, adState));
        // Goes through getListener so that a subclass override, as in RewardedListener, decides
        // who is told. With a null listener the report is still queued and only the UI callback is
        // skipped.
        ir.tapsell.mediation.ad.ClosableAdStateListener closableAdStateListener = getListener();
        if (closableAdStateListener != null) {
            ExecutorsKt.uiExecutor(new AdClosedCallback(closableAdStateListener, adState));
        }
    }

    @Override
    public AdListener getAdListener() {
        return getListener();
    }

    @Override
    public AdStateListener getAdStateListener() {
        return getListener();
    }

    public ir.tapsell.mediation.ad.ClosableAdStateListener getListener() {
        return this.listener;
    }
}
