/*
 * Configures the one-time background job that runs WaterfallUpdateTask only when a network
 * connection is available. Retries back off exponentially from 30 seconds, and a new request under
 * this task id replaces existing work.
 */
package ir.tapsell.mediation.internal

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.seconds
import ir.tapsell.mediation.tasks.WaterfallUpdateTask

import kotlin.reflect.KClass

internal object WaterfallUpdateTaskOptions : OneTimeTaskOptions() {

    override fun taskId(): String = "tapsell_waterfall_update_task"

    override fun networkType(): NetworkType = NetworkType.CONNECTED

    override fun task(): KClass<WaterfallUpdateTask> = WaterfallUpdateTask::class

    override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL

    override fun backoffDelay(): Time = seconds(30L)

    override fun existingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.REPLACE

    /**
     * Allows three attempts, fewer than the five used for the ad network config request task.
     */
    override fun maxAttemptsCount(): Int = 3
}
