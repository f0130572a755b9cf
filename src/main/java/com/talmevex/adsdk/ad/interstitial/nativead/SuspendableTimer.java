package com.talmevex.adsdk.ad.interstitial.nativead;

import androidx.annotation.CallSuper;

import com.talmevex.adsdk.base.common.utils.TickTimer;

/**
 * @name SuspendableTimer
 * @implNote 可暂停定时器
 */
public class SuspendableTimer {

    /**
     * 实际定时器
     */
    private TickTimer timer;

    /**
     * 是否已永久暂停（调用suspend后置为true，之后resume/pause无效）
     */
    private boolean suspended = false;

    /**
     * 永久暂停并取消定时器
     */
    public final void suspend() {
        // Suspension is one-way. Nothing resets this flag, so later resume and pause calls do
        // nothing.
        this.suspended = true;
        if (this.timer != null) {
            this.timer.cancel();
        }
    }

    /**
     * 恢复定时器（suspend后无效）
     */
    @CallSuper
    public final void resume() {
        if (this.suspended || this.timer == null || this.timer.finished) {
            return;
        }
        this.timer.start();
    }

    @CallSuper
    public final void pause() {
        if (this.suspended || this.timer == null || this.timer.finished) {
            return;
        }
        this.timer.pauseAndRecordRemaining();
    }
}
