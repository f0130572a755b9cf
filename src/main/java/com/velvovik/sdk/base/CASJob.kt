/*
 * A Runnable that remembers the handler it was posted to, which tells it whether it is active and
 * where to cancel it from.
 */
package com.velvovik.sdk.base

import android.os.Handler

/**
 * A job that a handler runs after a delay, again and again while it stays active. Cancelling it
 * takes it off its handler.
 */
abstract class CASJob : Runnable {
    /**
     * Volatile, so isJobActive reads the latest handler from any thread.
     */
    @Volatile
    private var jobHandler: Handler? = null

    val isJobActive: Boolean
        get() = jobHandler != null

    fun setJobHandler(handler: Handler?) {
        jobHandler = handler
    }

    /**
     * An override should call this, or the job stays posted and active.
     */
    open fun cancelJob() {
        jobHandler?.removeCallbacks(this)
        jobHandler = null
    }
}
