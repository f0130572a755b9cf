/*
 * Rewarded ad object that reuses the native interstitial ad's loading and lifecycle and adds a
 * reward callback. getViewControllerClass picks one of three reward views from the material, and
 * those views call notifyRewarded when their own conditions are met; the event is reported and
 * then handed to the listener kept here.
 */
package com.talmevex.adsdk.ad.reward;

import androidx.annotation.NonNull;

import com.talmevex.adsdk.ad.interstitial.nativead.NativeInterstitialAd;
import com.talmevex.adsdk.api.core.AdContext;
import com.talmevex.adsdk.api.interstitial.InstlAd;
import com.talmevex.adsdk.api.AdLoader;
import com.talmevex.adsdk.api.reward.RwdAd;
import com.talmevex.adsdk.api.reward.RwdAdListener;
import com.talmevex.adsdk.controller.view.AdViewController;
import com.talmevex.adsdk.inner.report.AdEventReporter;

public final class RewardAdImpl extends NativeInterstitialAd implements RwdAd {

    /**
     * Kept alongside the listener passed to super so that notifyRewarded can reach onAdRewarded;
     * it is null again after destroyInMainThread.
     */
    private RwdAdListener adListener;

    public RewardAdImpl(@NonNull AdContext params) {
        super(params);
    }

    @Override
    public final void startLoad(@NonNull AdLoader.Listener<InstlAd> dcl) {
        super.startLoad(dcl);
    }

    @Override
    public final void destroyInMainThread() { // main thread
        super.destroyInMainThread();
        adListener = null; // clear
    }

    @Override
    public final void setAdListener(RwdAdListener adListener) {
        super.setAdListener(adListener);
        this.adListener = adListener;
    }

    @Override
    public final Class<? extends AdViewController<?>> getViewControllerClass() {
        if (hasVideo()) { // 视频物料
            if (isVpaid()) { // VPAID模版
                return VpaidRewardView.class;
            }
            else { // 普通视频物料
                return RewardVideoView.class;
            }
        }
        else {
            return RewardNativeView.class; // 静态图片
        }
    }

    /**
     * Does not dedupe by itself: each calling view guards with its own rewardClaimed flag, so each
     * view grants once. After destroy the report is still sent and only the listener call is
     * skipped.
     */
    public final void notifyRewarded() {
        AdEventReporter.reportReward(adContext.adInfo, adContext);
        if (adListener != null) {
            adListener.onAdRewarded();
        }
    }

}
