/*
 * Drives a TextView's text and end icon from a TickTimer. Each tick shows the whole seconds left,
 * rounded up. Finishing clears the text, shows the close icon and sets both finished and
 * closeEnabled. pause and resume go through the same timer, and resume does nothing once the
 * countdown has finished.
 */
package com.talmevex.adsdk.ad.interstitial.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talmevex.adsdk.base.common.utils.TickTimer;

/**
 * The close button of a full-screen ad: it counts the seconds down, then shows the close icon and
 * may close the ad. It may also be closable while it counts.
 */
public final class AdCountDownButton extends TextView {

    public interface OnCountDownListener {
        void onFinish();
    }

    /**
     * Public flags that callers read; startCountDown resets both, and finishing sets both.
     */
    public boolean finished;
    public boolean closeEnabled;
    private boolean showCloseInCountdown;
    private boolean takeoverTickEvent;
    private int closeIcon;
    @Nullable
    private TickTimer timer;

    public AdCountDownButton(Context context) {
        this(context, null);
    }

    public AdCountDownButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setCloseIcon(int drawableId) {
        closeIcon = drawableId;
        // An icon set late still appears when the button has already finished or shows the close
        // during the countdown.
        if (finished || showCloseInCountdown) {
            showCloseIcon();
        }
    }

    public void setShowCloseButtonInCountdown(boolean show) {
        showCloseInCountdown = show;
        if (show) {
            closeEnabled = true;
            showCloseIcon();
        }
    }

    /**
     * While taken over, the button shows no seconds: whoever took it over drives it.
     */
    public void setTakeoverTickEvent(boolean takeover) {
        takeoverTickEvent = takeover;
    }

    /**
     * Counts down from seconds (none when 0 or less), then finishes and calls the listener.
     */
    public void startCountDown(int seconds, @Nullable final OnCountDownListener listener) {
        stopTimer();
        finished = false;
        // A restart clears closeEnabled unless the close is shown during the countdown.
        closeEnabled = showCloseInCountdown;
        // Negative seconds become 0 ms; ticks come every 1000 ms.
        timer = new TickTimer(Math.max(0, seconds) * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!takeoverTickEvent) {
                    // Rounds up: 2500 ms left shows 3, 1 ms shows 1, and 0 shows 0.
                    setText(String.valueOf((millisUntilFinished + 999) / 1000));
                }
            }

            @Override
            public void onFinish() {
                finish();
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
        timer.start();
    }

    /**
     * Ends the countdown at once, without its listener.
     */
    public void stopCountDown() {
        stopTimer();
        finish();
    }

    public void pause() {
        if (timer != null) {
            // resume later calls start on this same timer, unless the countdown has finished by
            // then.
            timer.pauseAndRecordRemaining();
        }
    }

    public void resume() {
        if (timer != null && !finished) {
            timer.start();
        }
    }

    private void finish() {
        finished = true;
        closeEnabled = true;
        // Removes the number, so only the icon remains.
        setText("");
        showCloseIcon();
    }

    private void showCloseIcon() {
        // 0 means no icon was set, and the button then shows nothing after finishing.
        if (closeIcon != 0) {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, closeIcon, 0);
        }
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
