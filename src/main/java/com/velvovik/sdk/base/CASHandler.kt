/*
 * Owns the SDK's threads and routes jobs to them. The main and background queues accept delays and
 * return a CASJob. The IO pool and the single worker run jobs and report any exception instead of
 * throwing it. The background thread starts only on its first post, because its queue is lazy.
 */
package com.velvovik.sdk.base

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.velvovik.internal.threads.CASHandlerQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The SDK's threads: the main thread, its own background thread for mediation work, a pool for
 * network IO, and one worker that sends reports in order.
 */
object CASHandler {
    private val mainQueue = CASHandlerQueue(Looper.getMainLooper())

    /**
     * Exposes the main queue to callers as a plain Handler.
     */
    @JvmField
    val mainHandler: Handler = mainQueue

    private val background: CASHandlerQueue by lazy {
        CASHandlerQueue(HandlerThread("CAS.AI").apply { start() }.looper)
    }
    /**
     * A cached pool adds threads as blocking IO needs them; daemon threads do not keep the process
     * from exiting.
     */
    private val io: ExecutorService = Executors.newCachedThreadPool { Thread(it, "CAS.AI IO").apply { isDaemon = true } }
    /**
     * One thread, so jobs run strictly in the order they were given.
     */
    private val worker: ExecutorService = Executors.newSingleThreadExecutor { Thread(it, "CAS.AI Work").apply { isDaemon = true } }

    fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

    /** Runs the job on the main thread: at once when called there. */
    fun main(job: Runnable) {
        mainQueue.postJob(0, job)
    }

    fun main(delay: Int, job: Runnable): CASJob? = mainQueue.postJob(delay, job)

    fun post(job: Runnable) {
        background.postJob(0, job)
    }

    fun post(delay: Int, job: Runnable): CASJob? = background.postJob(delay, job)

    fun postIO(job: Runnable) {
        io.execute { runCatching(job) }
    }

    /** Sends a report or event: one at a time, in the order they come. */
    fun work(job: Runnable) {
        worker.execute { runCatching(job) }
    }

    /**
     * Reports any throwable with the thread's name, so a failing job never escapes into the
     * executor.
     */
    private fun runCatching(job: Runnable) {
        try {
            job.run()
        } catch (e: Throwable) {
            com.velvovik.internal.services.AdServices.reportError(e, Thread.currentThread().name)
        }
    }
}
