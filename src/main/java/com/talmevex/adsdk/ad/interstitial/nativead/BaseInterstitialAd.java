/*
 * onCreateContent runs a fixed sequence of hooks that subclasses fill in: prepare, style config,
 * fullscreen, layout, the count-down button and media view, setupContent, and, unless it failed,
 * binding, display info and the impression. Every close goes through closeWithReason, which checks
 * canFinish, lets the subclass record the reason, tells the ad and finishes the activity. The
 * button's click, back presses and StateHandler all reach it through handleBackKey. Resume calls
 * updateTimerState, pause calls onResumeTimer, and destroy calls release.
 */
package com.talmevex.adsdk.ad.interstitial.nativead;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmevex.adsdk.R;
import com.talmevex.adsdk.ad.interstitial.base.AdCountDownButton;
import com.talmevex.adsdk.api.AdError;
import com.talmevex.adsdk.api.adview.MediaView;
import com.talmevex.adsdk.api.core.AdInfo;
import com.talmevex.adsdk.controller.view.AdViewController;
import com.talmevex.adsdk.inner.tracker.AdViewTracker;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The view of a full-screen ad in the ad activity: it lays out the ad, shows its creative and
 * close button, and closes the ad. Subclasses add the states, timers and click areas.
 */
public abstract class BaseInterstitialAd extends AdViewController<NativeInterstitialAd> {

    /**
     * The tracker of areas that may not be clicked: their clicks go nowhere.
     */
    public static final AdViewTracker defaultTracker = new AdViewTracker(null);

    /**
     * Both fields point at the same ad as the controller's own field once onCreateContent has run,
     * and are null before that.
     */
    protected NativeInterstitialAd interstitialAd;
    protected NativeInterstitialAd adHolder;
    @Nullable
    protected ViewGroup rootView;
    @Nullable
    protected ViewGroup adContainer;
    @Nullable
    protected AdCountDownButton countDownButton;
    /**
     * 1 when the ad hides the system bars.
     */
    protected int showMode;
    protected boolean completed;
    protected final AtomicBoolean adClicked = new AtomicBoolean(false);
    private InteractionController interactionController;
    private final StateHandler stateHandler = new StateHandler();
    /**
     * Set only by fail; it stops onCreateContent before binding and before the impression.
     */
    private boolean failed;

    public BaseInterstitialAd(@NonNull Activity activity) {
        super(activity);
    }

    public abstract int getLayoutResId();

    @Override
    public void onCreateContent() {
        interstitialAd = ad;
        adHolder = ad;
        // Decided before the hooks run, so onPrepare and initStyleConfig can already read it.
        showMode = ad.getNativeAd().isFullScreen() ? 1 : 0;
        onPrepare();
        initStyleConfig();
        applyFullscreen();
        setContentLayout(getLayoutResId());
        // The root is the first child of the content frame, which is the layout just set, and
        // adContainer starts as that same view.
        rootView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        adContainer = rootView;
        // The button and the media view are optional, and a layout without these ids skips their
        // setup.
        countDownButton = findView(R.id.inter_count_down);
        if (countDownButton != null) {
            countDownButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the button closes just like back, but without the canSkip check
                    // that onBackPressed makes.
                    handleBackKey();
                }
            });
        }
        initCountDownButton();
        MediaView mediaView = findView(R.id.inter_media);
        if (mediaView != null) {
            mediaView.setMedia(ad.getNativeAd());
        }
        setupContent();
        // fail has already reported the error and finished the activity, so no binding or
        // impression follows.
        if (failed) {
            return;
        }
        bindAdViews(activity.getResources().getConfiguration().orientation);
        applyDisplayInfo();
        // The impression is reported once per created content, with the root view and the display
        // type as a string.
        ad.onShown(rootView, String.valueOf(getDisplayType()));
    }

    public void onPrepare() {
    }

    public void initStyleConfig() {
    }

    public void initCountDownButton() {
    }

    /**
     * Checks the ad can be shown by this view; a view that cannot show it calls fail.
     */
    public void setupContent() {
    }

    public void bindAdViews(int orientation) {
    }

    public void applyDisplayInfo() {
    }

    /**
     * The view of the ad cannot show it: the ad reports the error and the activity finishes.
     */
    public final void fail(String message) {
        failed = true;
        // Any failure of this view reaches the ad as code 703 with the given message.
        ad.onShowError(new AdError(703, message));
        finishActivity();
    }

    public AdInfo getAdInfo() {
        return ad.adContext.adInfo;
    }

    /**
     * The kind of view: 1 static, 2 VPAID, 3 video after a click.
     */
    public int getAdType() {
        return 0;
    }

    public int getDisplayType() {
        return 1;
    }

    /**
     * 0 when the user may skip the ad before its content completes.
     */
    public int getSkipPolicy() {
        // A skippable ad gives 0, and any other ad gives 1.
        return ad.getNativeAd().isSkippable() ? 0 : 1;
    }

    public boolean canFinish() {
        return true;
    }

    public boolean canSkip() {
        return true;
    }

    @NonNull
    public final InteractionController getInteractionController() {
        if (interactionController == null) {
            interactionController = new InteractionController();
        }
        return interactionController;
    }

    @NonNull
    public final StateHandler getStateHandler() {
        return stateHandler;
    }

    public final void setCloseIcon(int drawableId) {
        if (countDownButton != null) {
            countDownButton.setCloseIcon(drawableId);
        }
    }

    public void onAdClicked() {
        adClicked.set(true);
    }

    public void onContentComplete() {
        completed = true;
    }

    /**
     * An ad that the user may not close closes itself once its content completes.
     */
    public final boolean isAutoCloseEnabled() {
        return !ad.getNativeAd().isClosable();
    }

    public final void autoClose() {
        // Reason 2 marks an automatic close, while close passes 0; markClosed receives either one.
        closeWithReason(2);
    }

    public void close() {
        closeWithReason(0);
    }

    /**
     * Closes the ad once: the listener hears it and the activity finishes.
     */
    public final void closeWithReason(int reason) {
        // When canFinish returns false, the close does nothing: no markClosed, no onClosed, and
        // the activity stays open.
        if (!canFinish()) {
            return;
        }
        markClosed(reason);
        ad.onClosed();
        finishActivity();
    }

    public void markClosed(int reason) {
    }

    public void handleBackKey() {
        close();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while canSkip returns false; the default here allows it.
        if (canSkip()) {
            handleBackKey();
        }
    }

    public void updateTimerState() {
    }

    public void onResumeTimer() {
    }

    /**
     * onWindowFocusChanged below does nothing, so these focus hooks run only when something calls
     * them directly.
     */
    public void onFocusGained() {
        updateTimerState();
    }

    public void onFocusLost() {
        onResumeTimer();
    }

    public void release() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
        updateTimerState();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public void onPause() {
        onResumeTimer();
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        release();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Handles the ad's state once per reset: the pending close goes ahead.
     */
    public final class StateHandler implements Runnable {
        /**
         * Cleared by reset, so each reset allows exactly one more close through run.
         */
        private boolean handled;

        public void reset() {
            handled = false;
        }

        @Override
        public void run() {
            // A second run without a reset does nothing, so a close queued twice happens only
            // once.
            if (!handled) {
                handled = true;
                handleBackKey();
            }
        }
    }
}
