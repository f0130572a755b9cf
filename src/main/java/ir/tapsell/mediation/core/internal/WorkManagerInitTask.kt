/*
 * Checks whether WorkManager is ready and tells the checker's listener once it is. A failed check
 * reschedules itself through ScheduleInitTask and counts the attempts in the shared checker. Once
 * the retries run out, it logs an error instead.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

import androidx.work.WorkManager

internal class WorkManagerInitTask(private val workerManagerInitChecker: WorkManagerInitChecker) : () -> Unit {
    override fun invoke() {
        try {
            // getInstance throws when WorkManager has not been initialized, which sends control to
            // the retry path below.
            WorkManager.getInstance(workerManagerInitChecker.context)
            Tlog.trace(LogTag.T_INIT, "WorkManager is initialized.")

            workerManagerInitChecker.listener.workManagerInitialized()
        } catch (e: Exception) {
            // Check again later, at most two more times
            if (workerManagerInitChecker.retryCount < 2) {
                workerManagerInitChecker.retryCount += 1
                cpuExecutor(ScheduleInitTask(workerManagerInitChecker))
            } else {
                Tlog.error(LogTag.T_TAPSELL, LogTag.T_INIT,
 "WorkManager is needed by Tapsell library but is not initialized. It's probably because you have disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider")
            }
        }
    }
}
