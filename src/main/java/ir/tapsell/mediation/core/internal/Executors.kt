/*
 * Every function only forwards to a pool held by SdkExecutors; none keeps state or checks its
 * delay, so ordering, threads and failures follow those pools.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.utils.common.Time
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

/*
 * Shortcuts to the shared pools in SdkExecutors. Each pool has three forms: the executor
 * itself, run now, and run after a Time delay.
 */

fun cpuExecutor(): ExecutorService = SdkExecutors.computationExecutor

fun cpuExecutor(runnable: () -> Unit) {
    // The lambda adapts the function to Runnable, and the returned Unit is discarded.
    SdkExecutors.computationExecutor.execute { runnable() }
}

fun cpuExecutor(delay: Time, runnable: () -> Unit) {
    // Delayed runs use the pool's own schedule method, which takes Time and the function
    // directly.
    SdkExecutors.computationExecutor.schedule(delay, runnable)
}

/**
 * Returns the shared pool itself, so work submitted here competes with the run-now and delayed
 * forms below.
 */
fun ioExecutor(): ExecutorService = SdkExecutors.ioExecutor

fun ioExecutor(runnable: () -> Unit) {
    SdkExecutors.ioExecutor.execute { runnable() }
}

fun ioExecutor(delay: Time, runnable: () -> Unit) {
    SdkExecutors.ioExecutor.schedule(delay, runnable)
}

/**
 * Typed only as Executor, so callers get execute but no submit or shutdown through this getter.
 */
fun uiExecutor(): Executor = SdkExecutors.uiExecutor

fun uiExecutor(runnable: () -> Unit) {
    SdkExecutors.uiExecutor.execute { runnable() }
}

fun uiExecutor(delay: Time, runnable: () -> Unit) {
    SdkExecutors.uiExecutor.schedule(delay, runnable)
}
