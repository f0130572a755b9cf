package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.utils.common.Time

class DebouncedRunner(
    val delay: Time
) {
    /**
     * Construction throws ClassCastException if cpuExecutor() does not return a TapsellExecutor.
     */
    val executor = cpuExecutor() as TapsellExecutor
    var pendingKey: String? = null
    var callback: (() -> Unit)? = null

    companion object {
        // Runs the callback and reschedules itself as long as the key is still the pending one
        fun runPending(runner: DebouncedRunner, key: String) {
            // Setting pendingKey to another key ends the loop, because the next scheduled task
            // sees a mismatch.
            if (runner.pendingKey == key) {
                val callback = runner.callback
                // A null callback is skipped, but the run is still rescheduled.
                callback?.invoke()
                runner.executor.schedule(
                    runner.delay,
                    DebouncedRunTask(
                        runner,
                        key
                    )
                )
            }
        }
    }
}
