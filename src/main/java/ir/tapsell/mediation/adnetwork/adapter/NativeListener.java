/*
 * Show-state listener for native ads; every callback, including the close report and UI close
 * callback, is inherited from ClosableAdapterListener with the native completion action as target.
 */
package ir.tapsell.mediation.adnetwork.adapter;

import ir.tapsell.mediation.ad.AdFillInfo;
import ir.tapsell.mediation.internal.NativeCompletionAction;
import ir.tapsell.mediation.report.ReportManager;

import org.jetbrains.annotations.NotNull;

public final class NativeListener extends ClosableAdapterListener implements AdapterAdStateListener.Native {
    public NativeListener(@NotNull AdFillInfo adFillInfo, NativeCompletionAction nativeCompletionAction,
            @NotNull ReportManager reportManager) {
        super(adFillInfo, nativeCompletionAction, reportManager);
    }
}
