/*
 * Show-state listener for app-open ads; all of its behaviour is inherited, with
 * ClosableAdapterListener sending the close report and passing the close to the app-open
 * completion action.
 */
package ir.tapsell.mediation.adnetwork.adapter;

import ir.tapsell.mediation.ad.AdFillInfo;
import ir.tapsell.mediation.internal.AppOpenAdListener;
import ir.tapsell.mediation.report.ReportManager;

import org.jetbrains.annotations.NotNull;

public final class AppOpenListener extends ClosableAdapterListener implements AdapterAdStateListener.AppOpen {
    public AppOpenListener(@NotNull AdFillInfo adFillInfo,
                           AppOpenAdListener appOpenCompletionAction,
                           @NotNull ReportManager reportManager) {
        super(adFillInfo, appOpenCompletionAction, reportManager);
    }
}
