/*
 * Scheduled thread pool that logs exceptions thrown by its tasks, including failures that futures
 * would otherwise hold silently. close() shuts the pool down and blocks until queued work
 * finishes.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.TapsellUnhandledException
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.Time
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

open class TapsellExecutor(val name: String, poolSize: Int = 1) : ScheduledThreadPoolExecutor(poolSize), AutoCloseable {

    open fun schedule(time: Time, function: () -> Unit) {
        // Delay is converted to milliseconds; the returned future is discarded, so callers can't
        // cancel.
        super.schedule(Runnable { function.invoke() }, time.toMillis(), TimeUnit.MILLISECONDS)
    }

    override fun afterExecute(r: Runnable, t: Throwable?) {
        super.afterExecute(r, t)
        // Futures keep their failures to themselves, so pull them out to get them logged
        val throwable = t ?: (r as? Future<*>)?.let { future ->
            try {
                // The isDone check keeps get() from blocking; on a failed future get() rethrows,
                // and the catch branches below extract the cause.
                if (future.isDone) future.get()
                null
            } catch (e: CancellationException) {
                // A cancelled task is logged as the cancellation itself.
                e
            } catch (e: ExecutionException) {
                e.cause
            } catch (e: InterruptedException) {
                // Restores the interrupt flag that get() cleared.
                Thread.currentThread().interrupt()
                null
            }
        }

        throwable?.let {
            Tlog.wtf(LogTag.T_TAPSELL, "Unhandled exception occurred in Tapsell SDK", TapsellUnhandledException(it), "Thread" to name)
        }
    }

    override fun close() {
        shutdown()
        // Waits up to one day for running and queued tasks before returning.
        awaitTermination(1, TimeUnit.DAYS)
    }
}
