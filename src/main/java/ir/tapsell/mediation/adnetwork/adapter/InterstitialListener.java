/*
 * Show-state listener for interstitial ads; it adds nothing of its own, so close reporting and the
 * UI close callback come from ClosableAdapterListener, aimed at the interstitial completion
 * action.
 */
package ir.tapsell.mediation.adnetwork.adapter;

import ir.tapsell.mediation.ad.AdFillInfo;
import ir.tapsell.mediation.internal.InterstitialCompletionAction;
import ir.tapsell.mediation.report.ReportManager;

import org.jetbrains.annotations.NotNull;

public final class InterstitialListener extends ClosableAdapterListener implements AdapterAdStateListener.Interstitial {
    public InterstitialListener(@NotNull AdFillInfo adFillInfo,
                                InterstitialCompletionAction interstitialCompletionAction,
                                @NotNull ReportManager reportManager) {
        super(adFillInfo, interstitialCompletionAction, reportManager);
    }
}
