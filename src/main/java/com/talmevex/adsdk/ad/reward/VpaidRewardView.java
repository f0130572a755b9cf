/*
 * Reward view for VPAID video material. It forces a 15-second countdown that clicking does not
 * bypass and hides the close button during it. close, including from back press, is the reward
 * point: it proceeds only once the countdown button is visible and finished, and it grants the
 * reward first if that has not happened.
 */
package com.talmevex.adsdk.ad.reward;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmevex.adsdk.ad.interstitial.nativead.vpaid.VpaidInterstitialView;

public class VpaidRewardView extends VpaidInterstitialView {

    private boolean allowSkip = true;
    private boolean rewardClaimed = false;

    @Nullable protected RewardAdImpl rewardAd;

    public VpaidRewardView(@NonNull Activity context) {
        super(context);
    }

    @Override
    public final int getAdType() {
        return 2;
    }

    @Override
    public final void initStyleConfig() {
        super.initStyleConfig();
        if (config != null) {
            config.countdownSeconds = 15;
            config.forceCountdown = true;
            config.closeOnClick = false;
        }
    }

    @Override
    public final void setupContent() {
        super.setupContent();
        if (ad != null) {
            if (ad instanceof RewardAdImpl) {
                rewardAd = (RewardAdImpl) ad;
            }
            if (rewardAd == null || !isValidVpaid()) {
                fail("Illegal VPAID content.");
                return;
            }
        }
    }

    @Override
    public final void onBackPressed() {
        if (allowSkip) {
            close();
        }
    }

    @Override
    public final void initCountDownButton() {
        // Set before the base setup runs, and only when the button already exists at this point.
        if (countDownButton != null)
            countDownButton.setShowCloseButtonInCountdown(false);
        super.initCountDownButton();
    }

    @Override
    public final void close() {
        // A close before the countdown finishes is ignored and the view stays open; the reward is
        // granted at most once even if close is called repeatedly.
        if (countDownButton.getVisibility() == View.VISIBLE && countDownButton.finished) {
            if (!rewardClaimed) {
                countDownButton.stopCountDown();

                if (rewardAd != null) {
                    rewardClaimed = true;
                    rewardAd.notifyRewarded();
                }
            }
            super.close();
        }
    }

}
