/*
 * A pausable countdown that calls onTick at a fixed interval with the time left, and onFinish once
 * at the end. start() fixes endTime from remainingMillis and posts message 1 to a Handler; each
 * handled message either finishes the countdown or ticks and reposts itself.
 * pauseAndRecordRemaining stores the time left and the pause moment, so a later start() resumes
 * from there and shortens the first delay by the part of the interval already used. start, pause,
 * cancel and handleMessage synchronize on the timer.
 */
package com.talmevex.adsdk.base.common.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class TickTimer {
    final long interval;
    /**
     * The countdown still owed at the next start(). It is set by the constructor and by
     * pauseAndRecordRemaining, never by ticking.
     */
    private long remainingMillis;
    public boolean finished;
    boolean paused;
    long lastTickTime;
    /**
     * The moment of the last recorded pause; it is reset to 0 once the first tick after a resume
     * has used it.
     */
    long pausedTime;
    long endTime;
    @SuppressLint(value = {"HandlerLeak"})
    private final Handler handler;
    public abstract void onTick(long millisUntilFinished);
    public abstract void onFinish();

    public final boolean isPaused() {
        // A finished timer never reports paused.
        return !this.finished && this.paused;
    }

    /**
     * Resume example: interval 1000, paused 300 ms after a tick with 5000 ms left gives
     * remainingMillis 4700. The immediate message ticks at once, and the next delay is
     * 1000-300=700. With zero or negative remaining time, start finishes synchronously, at most
     * once.
     */
    public final synchronized TickTimer start() {
        this.paused = false;
        if (this.remainingMillis <= 0) {
            if (!this.finished) {
                this.finished = true;
                this.onFinish();
            }
            return this;
        }
        this.endTime = SystemClock.elapsedRealtime() + this.remainingMillis;
        this.handler.sendMessage(this.handler.obtainMessage(1));
        return this;
    }

    /**
     * A plain pause() leaves remainingMillis unchanged, so a start() after it counts from the last
     * recorded value, not from the time actually left.
     */
    public final void pauseAndRecordRemaining() {
        if (this.finished || this.paused) {
            return;
        }
        this.pause();
        this.pausedTime = SystemClock.elapsedRealtime();
        this.remainingMillis = this.endTime - this.pausedTime;
    }

    public final synchronized void pause() {
        this.paused = true;
        this.handler.removeMessages(1);
    }

    /**
     * Sets finished without calling onFinish. A later start() with time left posts a message, but
     * handleMessage ignores it because finished stays true.
     */
    public final synchronized void cancel() {
        this.finished = true;
        this.handler.removeMessages(1);
    }

    public TickTimer(long millisRemaining, long countdownInterval) {
        this.finished = false;
        this.paused = false;
        // The no-argument Handler binds to the constructing thread's Looper, so that thread must
        // have one, and all callbacks run on it.
        this.handler = new Handler(){

            @Override
            public final void handleMessage(Message msg) {
                TickTimer tickTimer = TickTimer.this;
                synchronized (tickTimer) {
                    TickTimer tickTimer2 = TickTimer.this;
                    // pause and cancel remove queued messages, and this check also drops any
                    // message handled after finished or paused was set.
                    if (!tickTimer2.paused && !tickTimer2.finished) {
                        long endTime = TickTimer.this.endTime;
                        long elapsedTime = SystemClock.elapsedRealtime();
                        long remainingTime = endTime - elapsedTime;
                        tickTimer2 = TickTimer.this;
                        if (remainingTime <= 0L) {
                            tickTimer2.finished = true;
                            tickTimer2.onFinish();
                        } else {
                            long lastTick = tickTimer2.lastTickTime;
                            long timeDiff;
                            long millisToNextTick;
                            // after a resume, shorten the first tick by the time already spent before the pause
                            if (lastTick > 0L && (timeDiff = tickTimer2.pausedTime) > 0L) {
                                millisToNextTick = tickTimer2.interval - (timeDiff - lastTick);
                                tickTimer2.pausedTime = 0L;
                            } else {
                                millisToNextTick = tickTimer2.interval;
                            }
                            // Keeps the delay non-negative when more than one interval passed
                            // between the last tick and the pause; e.g. interval 1000 and a gap of
                            // 2300 give -1300, then -300, then 700.
                            while (millisToNextTick < 0L) {
                                millisToNextTick += TickTimer.this.interval;
                            }
                            // onTick runs before the next message is scheduled, and lastTickTime
                            // is taken after it returns, so time spent in onTick delays the
                            // following tick.
                            TickTimer.this.onTick(remainingTime);
                            TickTimer.this.lastTickTime = SystemClock.elapsedRealtime();
                            this.sendMessageDelayed(this.obtainMessage(1), millisToNextTick);
                        }
                    }
                    return;
                }
            }
        };
        this.interval = countdownInterval;
        this.remainingMillis = millisRemaining;
    }
}
