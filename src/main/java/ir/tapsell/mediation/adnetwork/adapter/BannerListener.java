/*
 * Show-state listener for banner ads. It extends BaseAdListener directly rather than
 * ClosableAdapterListener, so banners get no close callback and no close report, only the
 * inherited click, impression and revenue handling.
 */
package ir.tapsell.mediation.adnetwork.adapter;

import ir.tapsell.mediation.ad.AdFillInfo;
import ir.tapsell.mediation.internal.AdShowListener;
import ir.tapsell.mediation.internal.BaseAdListener;
import ir.tapsell.mediation.report.ReportManager;

import org.jetbrains.annotations.NotNull;

public final class BannerListener extends BaseAdListener implements AdapterAdStateListener.Banner {
    public BannerListener(@NotNull AdFillInfo adFillInfo,
                          AdShowListener adShowListener,
                          @NotNull ReportManager reportManager) {
        super(adFillInfo, adShowListener, reportManager);
    }
}
