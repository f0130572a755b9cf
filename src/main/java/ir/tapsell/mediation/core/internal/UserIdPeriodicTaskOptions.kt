/*
 * Settings for the recurring user id fetch run by UserIdRequestTask. The caller supplies the
 * repeat interval. The rest is fixed: a five-hour flexibility time, a connected network,
 * exponential backoff starting at 30 seconds, and at most five attempts.
 */
package ir.tapsell.mediation.core.internal

import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import ir.tapsell.mediation.core.internal.task.PeriodicTaskOptions
import ir.tapsell.mediation.core.tasks.UserIdRequestTask
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.hours
import ir.tapsell.mediation.core.utils.common.seconds
import kotlin.reflect.KClass

internal class UserIdPeriodicTaskOptions(private val interval: Time) : PeriodicTaskOptions() {
    override fun taskId(): String = "tapsell_user_id_fetch_task"

    override fun task(): KClass<UserIdRequestTask> = UserIdRequestTask::class

    override fun repeatInterval(): Time = interval

    override fun flexibilityTime(): Time = hours(5)

    override fun networkType(): NetworkType = NetworkType.CONNECTED

    override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL

    override fun backoffDelay(): Time = seconds(30)

    /**
     * Under KEEP, an already enqueued periodic task with this id stays as it is, so a new interval
     * passed in does not replace the existing schedule.
     */
    override fun existingWorkPolicy(): ExistingPeriodicWorkPolicy = ExistingPeriodicWorkPolicy.KEEP

    override fun maxAttemptsCount(): Int = 5
}
