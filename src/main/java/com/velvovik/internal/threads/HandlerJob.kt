/*
 * Wraps a runnable as a CASJob bound to a handler. Cancelling removes the wrapped runnable's
 * pending posts from that handler, then the base cancel runs.
 */
package com.velvovik.internal.threads

import android.os.Handler
import com.velvovik.sdk.base.CASJob

/** A plain runnable that a handler runs after a delay, as a job that can be cancelled. */
internal class HandlerJob(private val job: Runnable, private val handler: Handler) : CASJob() {
    init {
        setJobHandler(handler)
    }

    override fun run() = job.run()

    override fun cancelJob() {
        handler.removeCallbacks(job)
        super.cancelJob()
    }
}
