/*
 * Describes the one-time work that runs SessionEndDetectorTask: it needs no network, gets a single
 * attempt and uses a linear 10-second backoff. Work is matched by TASK_ID under the REPLACE
 * policy, so scheduling it while a run is pending leaves only the newest one.
 */
package ir.tapsell.mediation.session.internal

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.seconds
import ir.tapsell.mediation.session.tasks.SessionEndDetectorTask

/** The session-end task: one at a time, a new pause replaces the pending one. */
internal object SessionEndTaskId : OneTimeTaskOptions() {
    const val TASK_ID = "tapsell_session_end_detector"

    override fun task() = SessionEndDetectorTask::class
    override fun taskId() = TASK_ID
    override fun networkType() = NetworkType.NOT_REQUIRED
    override fun backoffPolicy() = BackoffPolicy.LINEAR
    override fun backoffDelay(): Time = seconds(10L)
    override fun existingWorkPolicy() = ExistingWorkPolicy.REPLACE
    override fun maxAttemptsCount() = 1
}
