/*
 * Fixed settings for a one-time user id fetch run by UserIdRequestTask. The task needs a connected
 * network and uses exponential backoff starting at 30 seconds. Its id differs from the periodic
 * fetch's id.
 */
package ir.tapsell.mediation.core.internal

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions
import ir.tapsell.mediation.core.tasks.UserIdRequestTask
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.seconds
import kotlin.reflect.KClass

internal object UserIdOneTimeTaskOptions : OneTimeTaskOptions() {
    override fun taskId(): String = "tapsell_user_id_fetch_one_time_task"

    override fun task(): KClass<UserIdRequestTask> = UserIdRequestTask::class

    override fun networkType(): NetworkType = NetworkType.CONNECTED

    override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL

    override fun backoffDelay(): Time = seconds(30)

    /**
     * REPLACE cancels an unfinished run with the same id, so a new request always supersedes the
     * old one.
     */
    override fun existingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.REPLACE

    override fun maxAttemptsCount(): Int = 6
}
