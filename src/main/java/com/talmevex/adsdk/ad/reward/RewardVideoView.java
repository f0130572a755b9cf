/*
 * Reward view for ordinary video material. The reward is granted at most once per view through
 * rewardClaimed: when playback finishes or is terminated, or when showIfReady is handled after a
 * click or a playback error. A skip attempt while skipping is allowed, under skip policy 0 and
 * before the reward, opens RewardRetainDialog. The dialog pauses playback while shown, resumes it
 * when hidden, and closes the ad if the user skips.
 */
package com.talmevex.adsdk.ad.reward;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmevex.adsdk.ad.interstitial.nativead.InterstitialVideoAd;
import com.talmevex.adsdk.api.adview.VideoController;
import com.talmevex.adsdk.api.core.AdDisplayInfo;
import com.talmevex.adsdk.base.common.log.Logger;

class RewardVideoView extends InterstitialVideoAd {

    private boolean allowSkip = true;
    private boolean rewardClaimed = false;
    /**
     * Set before the base error handling runs, so a later handled showIfReady grants the reward
     * even though playback did not finish.
     */
    private boolean hasError = false;

    @Nullable protected RewardAdImpl rewardAd;
    /**
     * Set only when the user skips in the retain dialog, so the dialog is not offered again.
     */
    private boolean videoStarted = false;

    public RewardVideoView(@NonNull Activity context) {
        super(context);
    }

    @Override
    public final int getAdType() {
        if (adClicked.get()) {
            return 3;
        }
        else {
            return 1;
        }
    }

    @Override
    public final void setupContent() {
        super.setupContent();
        if (ad != null) {
            if (ad instanceof RewardAdImpl) {
                rewardAd = (RewardAdImpl) ad;
            }
            // Fails when the ad is not a RewardAdImpl or isValidVideo rejects it; a null ad skips
            // the check.
            if (rewardAd == null || !isValidVideo()) {
                fail("Illegal video content.");
                return;
            }
        }
    }

    @Override
    public final void onContentComplete() {
        completed = true;
        if (isAutoCloseEnabled()) {
            autoClose();
        }
    }

    @Override
    public final void onBackPressed() {
        if (allowSkip && getSkipPolicy() == 0) {
            close();
        }
    }

    @Override
    public final void applyDisplayInfo() {
        super.applyDisplayInfo();
        AdDisplayInfo info = ad.getDisplayInfo();
        if (adClicked.get() && info.getAppInfo() != null && !allowSkip) {
            styleConfig.skipOffset = 0;
            styleConfig.countdownSeconds = 15;
        }
    }

    @Override
    public final void updateCountDownButton() {
        super.updateCountDownButton();

        if (countDownButton != null) {
            countDownButton.setShowCloseButtonInCountdown(allowSkip);
        }
    }

    @Override
    public final void initStyleConfig() {
        super.initStyleConfig();
        if (!allowSkip) { // 无法跳过广告
            styleConfig.skipOffset = 0;
            styleConfig.countdownSeconds = -1;
        }
    }

    @Override
    public final void onPlayFinished(boolean success, boolean terminated) {
        super.onPlayFinished(success, terminated);

        // Example: success=false with terminated=true still grants the reward; only a call with
        // both false is ignored.
        if (!success && !terminated) return; // ignore

        if (countDownButton != null) {
            // 没必要再展示倒计时，关闭
            countDownButton.stopCountDown();
        }

        if (rewardAd != null && !rewardClaimed) {
            rewardClaimed = true;
            rewardAd.notifyRewarded();
        }
        else if (rewardAd == null) {
            Logger.log(2, "", "Failed to claim reward because of null RwdAd.");
        }
    }

    @Override
    public final void onPlayError(String message) {
        hasError = true;
        super.onPlayError(message);
    }

    @Override
    public final boolean showIfReady(boolean jump) {
        if (adClicked.get()) {
            if (countDownButton != null)
                countDownButton.stopCountDown();
        }
        else if (!rewardClaimed && allowSkip && getSkipPolicy() == 0 && !videoStarted) {
            // ask the user to keep watching before skipping
            final VideoController controller = getVideoController();

            RewardRetainDialog dialog = new RewardRetainDialog(activity);
            dialog.show(new RewardRetainDialog.RetainListener() {
                @Override
                public void onShown() {
                    if (controller != null) {
                        // Playback is paused and resumed only if a controller existed when the
                        // dialog was created.
                        pausePlayback(3);
                    }
                }

                @Override
                public void onHidden() {
                    if (controller != null) {
                        resumePlayback();
                    }
                }

                @Override
                public void onSkipped() {
                    // 广告结束
                    videoStarted = true;
                    closeWithReason(6);
                }
            });

            // The base showIfReady is not called while the dialog is up; any close comes from
            // onSkipped.
            return false;
        }

        boolean handled = super.showIfReady(jump);
        // The reward is granted only if the base call handled the request; a click or an earlier
        // play error lets it count without a finished video.
        if (handled && (adClicked.get() || hasError)) {
            claimReward();
        }

        return handled;
    }

    @Override
    public final void onPlayStateChanged(boolean playing) {
        super.onPlayStateChanged(playing);
        // When playback stops under skip policy 0 with skipping not allowed, a fresh 15-second
        // countdown starts with no finish listener, so the countdown grants nothing by itself.
        if (!playing && getSkipPolicy() == 0 && !allowSkip) {
            if (countDownButton != null) {
                countDownButton.setTakeoverTickEvent(false);
                countDownButton.startCountDown(15, null);
            }
        }
    }

    /**
     * Follows the same once-only rule as onPlayFinished; a repeat call after the reward is claimed
     * does nothing.
     */
    private void claimReward() {
        if (rewardAd != null && !rewardClaimed) {
            rewardClaimed = true;
            rewardAd.notifyRewarded();
        }
        else if (rewardAd == null) {
            Logger.log(2, "", "Failed to claim reward because of null RwdAd.");
        }
    }

}
