/*
 * Show-state listener for rewarded ads. Besides the close handling inherited from
 * ClosableAdapterListener, onRewarded queues an Impression.Rewarded report built from the same
 * fill-info fields as the close report, then notifies the completion action on the UI executor.
 * The completion action is held both here and in the parent, and all three getters return the copy
 * held here.
 */
package ir.tapsell.mediation.adnetwork.adapter;

import ir.tapsell.mediation.ad.AdFillInfo;
import ir.tapsell.mediation.ad.AdListener;
import ir.tapsell.mediation.ad.AdStateListener;
import ir.tapsell.mediation.core.TapsellConfigKt;
import ir.tapsell.mediation.core.internal.ExecutorsKt;
import ir.tapsell.mediation.internal.RewardedCallback;
import ir.tapsell.mediation.internal.RewardedCompletionAction;
import ir.tapsell.mediation.report.Report;
import ir.tapsell.mediation.report.ReportManager;

import org.jetbrains.annotations.NotNull;

public final class RewardedListener extends ClosableAdapterListener implements AdapterAdStateListener.Rewarded {
    public final RewardedCompletionAction rewardedListener;

    public RewardedListener(@NotNull AdFillInfo adFillInfo, RewardedCompletionAction rewardedCompletionAction,
            @NotNull ReportManager reportManager) {
        super(adFillInfo, rewardedCompletionAction, reportManager);
        this.rewardedListener = rewardedCompletionAction;
    }

    @Override
    public final void onRewarded() {
        // The fields match the close report except that there is no completion state.
        ReportManager reportManager = reportSender;
        AdFillInfo adFillInfo = this.adFillInfo;
        reportManager.addReport(new Report.Impression.Rewarded(adFillInfo.requestId, adFillInfo.waterfallId, adFillInfo.zoneId,
                TapsellConfigKt.getConfigId(reportManager.config), adFillInfo.connectionType, adFillInfo.adNetwork,
                adFillInfo.subNetwork, adFillInfo.requestResponseLatency, reportManager.timeInfoProvider.getDeviceTimeInfo()));
        RewardedCompletionAction rewardedCompletionAction = this.rewardedListener;
        // The report is queued even when no completion action was supplied; only the UI callback
        // is skipped.
        if (rewardedCompletionAction != null) {
            ExecutorsKt.uiExecutor(new RewardedCallback(rewardedCompletionAction));
        }
    }

    @Override
    public final AdListener getAdListener() {
        return this.rewardedListener;
    }

    @Override
    public final AdStateListener getAdStateListener() {
        return this.rewardedListener;
    }

    /**
     * Because the inherited onAdClosed reads through getListener, this override makes close
     * notices go to the same field as reward notices.
     */
    @Override
    public final ir.tapsell.mediation.ad.ClosableAdStateListener getListener() {
        return this.rewardedListener;
    }
}
