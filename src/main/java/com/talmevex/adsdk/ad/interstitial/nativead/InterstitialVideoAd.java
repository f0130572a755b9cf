/*
 * Drives the cached video of a rich interstitial through the media view's VideoController and
 * turns its callbacks into display states. applyDisplayInfo registers this object as the
 * controller's listener and starts playback. Play and pause changes map to states 1 and 4 until
 * the video completes. Completion and errors move to state 5 and stop the close button's
 * countdown. The controller is looked up afresh on every call, so each method does nothing while
 * the root view or the media view is absent.
 */
package com.talmevex.adsdk.ad.interstitial.nativead;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmevex.adsdk.R;
import com.talmevex.adsdk.api.AdError;
import com.talmevex.adsdk.api.adview.MediaView;
import com.talmevex.adsdk.api.adview.VideoController;
import com.talmevex.adsdk.inner.report.AdEventReporter;

/**
 * A video interstitial: the rich layout, whose media view plays the cached video once the ad is
 * shown. Playing is state 1, paused 4 and ended 5.
 */
public class InterstitialVideoAd extends InterstitialRichVideoAd implements VideoController.Listener {

    public InterstitialVideoAd(@NonNull Activity activity) {
        super(activity);
    }

    public final boolean isValidVideo() {
        // Valid only for a non-VPAID video creative whose resource is already cached on the
        // device.
        return interstitialAd.hasVideo() && !interstitialAd.isVpaid() && interstitialAd.getNativeAd().hasLocalResource();
    }

    @Nullable
    public final VideoController getVideoController() {
        // Returns null before the root view exists or when the layout has no inter_media view.
        MediaView mediaView = rootView == null ? null : (MediaView) rootView.findViewById(R.id.inter_media);
        return mediaView == null ? null : mediaView.getController();
    }

    @Override
    public void applyDisplayInfo() {
        // The parent applies the display info first, so the media view can be looked up right
        // after.
        super.applyDisplayInfo();
        VideoController controller = getVideoController();
        if (controller != null) {
            controller.setListener(this);
            controller.play();
            // Reported with 0 as playback starts; onPlayFinished sends the matching report with
            // 100.
            AdEventReporter.reportVideoPlay(getAdInfo(), 0, interstitialAd.getNativeAd().getVideoUrl(), 1);
        }
    }

    public final void pausePlayback(int reason) {
        VideoController controller = getVideoController();
        if (controller != null) {
            controller.pause();
        }
    }

    public final void resumePlayback() {
        VideoController controller = getVideoController();
        // Once the video has completed, resuming does not start it again.
        if (controller != null && !completed) {
            controller.play();
        }
    }

    @Override
    public void onPlayStateChanged(boolean playing) {
        // While completed is set, play or pause callbacks no longer change the display state.
        if (!completed) {
            onStateChanged(playing ? 1 : 4);
        }
    }

    @Override
    public final void onCompleted() {
        // A natural end counts as success without termination, so onPlayFinished goes on to call
        // onContentComplete.
        onPlayFinished(true, false);
    }

    @Override
    public final void onError(String message) {
        onPlayError(message);
    }

    /**
     * The video ended (success) or was stopped (terminated); either way the close button shows.
     */
    public void onPlayFinished(boolean success, boolean terminated) {
        // Both outcomes move to state 5 and stop the countdown; only success also calls
        // onContentComplete.
        onStateChanged(5);
        AdEventReporter.reportVideoPlay(getAdInfo(), 100, interstitialAd.getNativeAd().getVideoUrl(), 1);
        if (countDownButton != null) {
            countDownButton.stopCountDown();
        }
        if (success) {
            onContentComplete();
        }
    }

    public void onPlayError(String message) {
        // Errors are reported with code 405 and the controller's message. They then end like a
        // stop, with state 5 and the countdown stopped, but onContentComplete is not called.
        AdEventReporter.reportVastFailure(getAdInfo(), new AdError(405, message), false);
        onStateChanged(5);
        if (countDownButton != null) {
            countDownButton.stopCountDown();
        }
    }
}
