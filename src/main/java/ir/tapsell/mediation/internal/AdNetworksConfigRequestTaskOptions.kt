/*
 * Configures the one-time background job that runs AdNetworksConfigRequestTask only when a network
 * connection is available. Retries back off exponentially from a 30-second base, and at most five
 * attempts are allowed. A new request under this task id replaces existing work instead of being
 * ignored.
 */
package ir.tapsell.mediation.internal

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.seconds
import ir.tapsell.mediation.tasks.AdNetworksConfigRequestTask

import kotlin.reflect.KClass

internal object AdNetworksConfigRequestTaskOptions : OneTimeTaskOptions() {

    override fun taskId(): String = "tapsell_ad_networks_config_request_task"

    override fun networkType(): NetworkType = NetworkType.CONNECTED

    override fun task(): KClass<AdNetworksConfigRequestTask> = AdNetworksConfigRequestTask::class

    override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL

    /**
     * With exponential backoff, a 30-second base gives waits of about 30, 60 and then 120 seconds
     * between retries.
     */
    override fun backoffDelay(): Time = seconds(30L)

    override fun existingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.REPLACE

    override fun maxAttemptsCount(): Int = 5
}
