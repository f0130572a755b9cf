/*
 * Queues a fresh WorkManager readiness check on the CPU executor, reusing the same checker and its
 * retry count.
 */
package ir.tapsell.mediation.core.internal

internal class ScheduleInitTask(private val workerManagerInitChecker: WorkManagerInitChecker) : () -> Unit {
    override fun invoke() {
        cpuExecutor(WorkManagerInitTask(workerManagerInitChecker))

    }
}
