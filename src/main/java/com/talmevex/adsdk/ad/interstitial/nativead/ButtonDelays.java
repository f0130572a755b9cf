/*
 * Keeps one millisecond budget against the elapsed-time clock. applyDelay starts the budget, pause
 * subtracts the time that has run and stops the clock, and resume restarts the clock if time is
 * left. The six per-state delays are plain fields that callers set and read.
 */
package com.talmevex.adsdk.ad.interstitial.nativead;

import android.os.SystemClock;

/**
 * The close button's delay for each state of a full-screen ad, in seconds (0: none), and the one
 * that runs now, which pauses while the ad is away.
 */
public final class ButtonDelays {

    public int startDelay;
    public int playingDelay;
    public int endCardDelay;
    public int videoEndDelay;
    public int pausedDelay;
    public int rewardDelay;
    private long remainingMillis;
    private long startedAt;

    public void applyDelay(int seconds) {
        remainingMillis = Math.max(0, seconds) * 1000L;
        startedAt = SystemClock.elapsedRealtime();
    }

    public void pause(int seconds) {
        // startedAt 0 marks a paused clock, so a second pause changes nothing. Example: 5 s
        // applied and paused after 2 s leaves 3000 ms.
        if (startedAt > 0) {
            remainingMillis = Math.max(0, remainingMillis - (SystemClock.elapsedRealtime() - startedAt));
            startedAt = 0;
        }
    }

    public void resume(int seconds) {
        // Nothing restarts when no time is left or the clock is already running.
        if (startedAt == 0 && remainingMillis > 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }
}
