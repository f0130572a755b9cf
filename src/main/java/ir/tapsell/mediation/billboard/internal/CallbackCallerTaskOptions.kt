/*
 * Describes how the one-time callback caller task is enqueued: it needs a connected network and
 * retries with exponential backoff starting at 30 seconds, up to the retryCount it was built with.
 */
package ir.tapsell.mediation.billboard.internal

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType

import ir.tapsell.mediation.billboard.tasks.CallbackCallerTask
import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.seconds

import kotlin.reflect.KClass

internal data class CallbackCallerTaskOptions(
    val retryCount: Int
) : OneTimeTaskOptions() {
    override fun task(): KClass<CallbackCallerTask> = CallbackCallerTask::class

    override fun taskId(): String = "tapsell_billboard_callback_caller_task"
    override fun networkType(): NetworkType = NetworkType.CONNECTED
    /**
     * APPEND_OR_REPLACE chains a new request after pending work with the same id, and replaces
     * that work if it has already failed or been cancelled.
     */
    override fun existingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.APPEND_OR_REPLACE
    override fun backoffDelay(): Time = seconds(30L)
    override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL
    /**
     * The attempt limit comes from the constructor, so instances with different retryCount values
     * give different limits for the same task id.
     */
    override fun maxAttemptsCount(): Int = this.retryCount

    override fun toString(): String = "Options(retryCount=$retryCount)"
}
