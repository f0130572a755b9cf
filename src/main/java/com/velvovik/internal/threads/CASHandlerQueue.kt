/*
 * Runs Runnable jobs on one looper: at once, as a plain post, or as a timed message whose arg1
 * holds the delay. On dispatch, runJob runs the job and reschedules an active CASJob with the same
 * delay, so it repeats until it becomes inactive; any throwable from a job is reported, not
 * rethrown.
 */
package com.velvovik.internal.threads

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.util.Log
import com.velvovik.internal.services.AdServices
import com.velvovik.mediation.debug
import com.velvovik.sdk.base.CASHandler
import com.velvovik.sdk.base.CASJob

internal class CASHandlerQueue(looper: Looper) : Handler(looper) {

    /**
     * Messages without a callback are ignored; plain posts carry arg1 0, so their jobs run once.
     */
    override fun dispatchMessage(msg: Message) {
        msg.callback?.run {
            runJob(msg.arg1, this)
        }
    }

    // Delays below 50 ms run or post the job at once; longer delays schedule it as a message
    // that repeats with the same delay while the job stays active.
    fun postJob(delay: Int, job: Runnable): CASJob? {
        if (delay < 50) {
            // A zero or negative delay on this handler's own thread runs the job synchronously
            // before postJob returns.
            if (delay < 1 && looper == Looper.myLooper()) {
                runJob(0, job)
            } else {
                post(job)
            }
            return null
        }

        val handlerJob = if (job is CASJob) {
            job.setJobHandler(this)
            job
        } else {
            HandlerJob(
                job, this
            )
        }
        val msg = Message.obtain(this, job)
        msg.arg1 = delay
        try {
            if (sendMessageAtTime(msg, SystemClock.uptimeMillis() + delay))
                return handlerJob

            AdServices.debug("Send job failed. See warnings for information", Log.ERROR)
        } catch (e: IllegalStateException) {
            AdServices.debug("Send job failed", e, Log.ERROR)
        }
        return null
    }

    fun runJob(delay: Int, job: Runnable) {
        try {
            job.run()
            // Example: postJob(1000, job) on a CASJob reruns it about every 1000 ms until
            // isJobActive turns false.
            if (delay > 40 && job is CASJob && job.isJobActive) {
                postJob(delay, job)
            }
        } catch (e: Throwable) {
            AdServices.reportError(e, if (CASHandler.isMainThread()) "UI" else "BG")
        }
    }

}
