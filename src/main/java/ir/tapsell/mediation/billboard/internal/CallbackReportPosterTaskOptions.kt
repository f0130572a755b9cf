/*
 * Singleton settings for the one-time task that posts callback reports: a connected network,
 * exponential backoff from 30 seconds and a fixed limit of two attempts.
 */
package ir.tapsell.mediation.billboard.internal

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType

import ir.tapsell.mediation.billboard.tasks.CallbackReportPosterTask
import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.seconds

import kotlin.reflect.KClass

object CallbackReportPosterTaskOptions : OneTimeTaskOptions() {
    override fun task(): KClass<CallbackReportPosterTask> = CallbackReportPosterTask::class

    override fun taskId(): String = "tapsell_billboard_callback_report_poster_task"
    override fun networkType(): NetworkType = NetworkType.CONNECTED
    /**
     * KEEP leaves a pending or running poster request in place, so scheduling it again does not
     * pile up duplicate work.
     */
    override fun existingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.KEEP
    override fun backoffDelay(): Time = seconds(30L)
    override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL

    override fun maxAttemptsCount(): Int = 2
}
