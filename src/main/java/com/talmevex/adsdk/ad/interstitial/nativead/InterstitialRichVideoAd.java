package com.talmevex.adsdk.ad.interstitial.nativead;

import android.app.Activity;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.talmevex.adsdk.R;
import com.talmevex.adsdk.api.adview.MediaView;
import com.talmevex.adsdk.base.common.utils.ViewUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Interstitial ad that shows a rich video creative.
 */
public class InterstitialRichVideoAd extends NativeInterstitialAdBase {

    /** Whether the media area responds to click events. */
    protected boolean mediaClickable = true;

    /** Set once the ad has been closed. */
    private boolean isDismissed;

    private boolean isPaused = false;

    /** When set, the state handler is run again with the skip timer after the timers are cancelled. */
    private final AtomicBoolean pendingShow = new AtomicBoolean(false);

    public InterstitialRichVideoAd(@NonNull Activity activity) {
        super(activity);
    }

    // Layout

    @Override
    public final int getLayoutResId() {
        return R.layout.talmevex_activity_interstitial_rich_video;
    }

    // Data binding

    @Override
    public final void bindAdViews(@LayoutRes int customButtonResId) {
        super.bindAdViews(customButtonResId);
        if (adContainer == null) return;

        MediaView mediaView = adContainer.findViewById(R.id.inter_media);
        if (mediaView != null) {
            if (!mediaClickable) mediaView.setMediaAreaClickable(false);
            // Cap the media height to the screen height minus a 292dp reserve
            if (mediaView instanceof MaximumHeightMediaView) {
                // Example: a 2000px-high screen at density 2 reserves 584px for 292dp, so the
                // media is capped at 1416px.
                int maxHeightPx = ViewUtils.getScreenHeight(activity) - ViewUtils.dpToPx(activity, 292);
                ((MaximumHeightMediaView) mediaView).setMaxHeight(maxHeightPx);
            }
            // The end card is only activated when the layout has a media view.
            activateEndCard();
        }

        updateAdvertiserLabel();

        // Timers start only after the views are bound; a timer that is null is skipped.
        if (closeTimer != null) closeTimer.start();
        if (autoCloseTimer != null) autoCloseTimer.start();
    }

    // Timers

    @Override
    public final void updateTimerState() {
        super.updateTimerState();
        // Only an unfinished countdown is resumed, and the skip and auto-close timers only if they
        // were paused.
        if (countDownButton != null && !countDownButton.finished) {
            countDownButton.resume();
        }
        if (skipTimer != null && skipTimer.isPaused()) {
            skipTimer.start();
        }
        if (autoCloseTimer != null && autoCloseTimer.isPaused()) {
            autoCloseTimer.start();
        }
    }

    @Override
    public final void onResumeTimer() {
        super.onResumeTimer();
        // Both timers keep their remaining time so a later restart can continue from it.
        if (skipTimer != null) skipTimer.pauseAndRecordRemaining();
        if (autoCloseTimer != null) autoCloseTimer.pauseAndRecordRemaining();
        if (countDownButton != null && !countDownButton.finished) {
            countDownButton.pause();
        }
    }

    @Override
    public boolean showIfReady(boolean adReady) {
        // In state 0 the timers are cancelled and the click guide is offered. The result is true
        // only when the ad is ready and no guide was shown. In any other state the input is
        // returned unchanged.
        int state = getCurrentState();
        if (state == 0) {
            cancelTimers(true);
            boolean shown = showClickGuide();
            if (adReady && !shown) return true;
            adReady = false;
        }
        return adReady;
    }

    @Override
    public void prepareLandingPage() {
        // The flag is set before the base call, so it is already true while the base prepares the
        // landing page.
        isDisplayed = true;
        super.prepareLandingPage();
    }

    // Configuration

    @NonNull
    @Override
    public AdStyleConfig createConfig() {
        return new AdStyleConfig(adData);
    }

    @Override
    public void updateCountDownButton() {
        super.updateCountDownButton();
        if (countDownButton != null) {
            countDownButton.setShowCloseButtonInCountdown(false);
            countDownButton.setTakeoverTickEvent(false);
        }
    }

    @Override
    public void refreshCountDown() {
        if (countDownButton == null) return;
        // The fade-in runs only when the button first becomes visible, so repeated refreshes do
        // not replay it.
        if (countDownButton.getVisibility() != View.VISIBLE) {
            countDownButton.setVisibility(View.VISIBLE);
            InterstitialAnimations.fadeIn(countDownButton);
        }
        int state = getCurrentState();
        // The countdown is restarted only in state 0, using the configured number of seconds.
        if (state == 0) {
            int sec = styleConfig.countdownSeconds;
            countDownButton.startCountDown(sec, null);
        }
    }

    // Lifecycle events

    @Override
    public final void markClosed(int action) {
        super.markClosed(action);
        isDismissed = true;
        // Stop and drop the auto-close timer
        if (autoCloseTimer != null) {
            autoCloseTimer.pause();
            // Nulling the timer makes the null checks in the other timer methods skip it after
            // close.
            autoCloseTimer = null;
        }
        int state = getCurrentState();
        if (state == 0) {
            if (action == 0) getStateHandler();
        }
    }

    @Override
    public final void cancelTimers(boolean enterClick) {
        super.cancelTimers(enterClick);
        getSecondState();
    }

    /**
     * Resets the state handler, pauses the skip timer and runs the handler with it again when requested.
     */
    private void getSecondState() {
        // The handler is reset before the skip timer is paused. It runs again with the timer only
        // while pendingShow is set.
        getStateHandler().reset();
        if (skipTimer != null) skipTimer.pause();
        if (pendingShow.get()) {
            runOrDefer(skipTimer, getStateHandler());
        }
    }

}
