/*
 * Settings for a one-time config fetch worker that needs a network connection. A failed run is
 * retried with exponential backoff, starting at 30 seconds, and at most two attempts are allowed.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions
import ir.tapsell.mediation.core.tasks.ConfigFetchTask
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.seconds

import kotlin.reflect.KClass

import androidx.work.BackoffPolicy
import androidx.work.NetworkType
import androidx.work.ExistingWorkPolicy

internal object OneTimeConfigFetchOptions : OneTimeTaskOptions() {
    override fun task(): KClass<ConfigFetchTask> = ConfigFetchTask::class

    override fun taskId(): String = "tapsell_one_time_config_fetch_task"

    override fun networkType(): NetworkType = NetworkType.CONNECTED

    override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL

    override fun backoffDelay(): Time = seconds(30L)

    /**
     * Queuing this again, as CoreInitAction does on each init, replaces any pending run with the
     * same id.
     */
    override fun existingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.REPLACE

    override fun maxAttemptsCount(): Int = 2
}
