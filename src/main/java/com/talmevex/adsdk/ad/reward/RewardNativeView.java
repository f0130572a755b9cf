/*
 * Reward view for static, non-video material. The reward is granted at most once per view, either
 * when showIfReady runs after the ad was clicked or when the reward countdown finishes; both paths
 * set rewardClaimed before calling RewardAdImpl.notifyRewarded. Content completion only marks the
 * view complete and may auto-close, without granting anything.
 */
package com.talmevex.adsdk.ad.reward;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmevex.adsdk.ad.interstitial.base.AdCountDownButton;
import com.talmevex.adsdk.ad.interstitial.nativead.AdStyleConfig;
import com.talmevex.adsdk.ad.interstitial.nativead.InterstitialAnimations;
import com.talmevex.adsdk.ad.interstitial.nativead.InterstitialRichVideoAd;
import com.talmevex.adsdk.base.common.log.Logger;
import com.talmevex.adsdk.base.common.thread.MainThreadExecutor;

class RewardNativeView extends InterstitialRichVideoAd {

    private boolean allowSkip = true;
    private boolean rewardClaimed = false;

    /**
     * Set in setupContent only when the loaded ad is a RewardAdImpl; otherwise it stays null and
     * the view is failed.
     */
    @Nullable protected RewardAdImpl rewardAd;

    public RewardNativeView(@NonNull Activity context) {
        super(context);
    }

    @Override
    public final int getAdType() {
        return 1;
    }

    @Override
    public final void setupContent() {
        super.setupContent();
        // With no ad nothing is checked; an ad of any other type leaves rewardAd null and fails
        // the view.
        if (ad != null) {
            if (ad instanceof RewardAdImpl) {
                rewardAd = (RewardAdImpl) ad;
            }
            if (rewardAd == null) {
                fail("Illegal static content.");
            }
        }
    }

    @Override
    public final void onBackPressed() {
        if (allowSkip && getSkipPolicy() == 0) {
            close();
        }
    }

    @Override
    public final boolean showIfReady(boolean isReady) {
        // a clicked ad grants the reward once
        if (adClicked.get() && !rewardClaimed) {
            // The countdown is stopped because the reward is being granted here; rewardClaimed is
            // set before notifying so a re-entrant call finds it already claimed.
            if (countDownButton != null)
                countDownButton.stopCountDown();

            if (rewardAd != null) {
                rewardClaimed = true;
                rewardAd.notifyRewarded();
            }
        }
        return super.showIfReady(isReady);
    }

    @Override
    public final void onContentComplete() {
        // Does not call super and does not grant the reward, which comes only from a click or the
        // countdown.
        completed = true;
        if (isAutoCloseEnabled()) {
            autoClose();
        }
    }

    @NonNull
    @Override
    public final AdStyleConfig createConfig() {
        AdStyleConfig config = super.createConfig();
        if (!allowSkip) { // 无法跳过广告
            config.skipOffset = 0;
            config.countdownSeconds = -1;
        }
        return config;
    }

    @Override
    public final void updateCountDownButton() {
        super.updateCountDownButton();

        if (countDownButton != null) {
            countDownButton.setShowCloseButtonInCountdown(allowSkip);
        }
    }

    @Override
    public final void refreshCountDown() {
        if (countDownButton != null) {
            // 显示、播放倒计时
            if (countDownButton.getVisibility() != View.VISIBLE) {
                countDownButton.setVisibility(View.VISIBLE);
                InterstitialAnimations.fadeIn(countDownButton);
            }
            // The countdown runs only under skip policy 0. A negative countdownSeconds, as
            // createConfig sets when skipping is not allowed, falls back to 15, so -1 gives a
            // 15-second countdown.
            if (getSkipPolicy() == 0) {
                int rwdCntdownDelay = styleConfig.countdownSeconds;
                if (rwdCntdownDelay < 0) rwdCntdownDelay = 15;
                countDownButton.startCountDown(rwdCntdownDelay, new AdCountDownButton.OnCountDownListener() {
                    @Override
                    public void onFinish() {
                        // The grant is posted through MainThreadExecutor, and rewardClaimed is
                        // checked inside the posted task, so a grant already made after a click is
                        // not repeated.
                        MainThreadExecutor.execute(2, new Runnable() {
                            @Override
                            public void run() {
                                if (countDownButton != null)
                                    countDownButton.stopCountDown();

                                if (rewardAd != null && !rewardClaimed) {
                                    rewardClaimed = true;
                                    rewardAd.notifyRewarded();
                                }
                                else {
                                    Logger.log(2, "", "Failed to claim reward because of null RwdAd.");
                                }

                            }
                        });
                    }
                });
            }
        }
    }

}
