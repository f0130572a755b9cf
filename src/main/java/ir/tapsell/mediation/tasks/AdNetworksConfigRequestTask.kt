/*
 * Background task that downloads the ad network configuration into AdNetworkConfigProvider. The
 * fetched list replaces the stored networks. It becomes the enabled set only when nothing is
 * enabled yet, so an existing selection is kept. A failed fetch is logged, and the task asks for a
 * retry only while no networks are enabled; otherwise it reports success and the current networks
 * stay in use.
 */
package ir.tapsell.mediation.tasks

import android.content.Context
import androidx.work.WorkerParameters
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.internal.AdNetworkConfigProvider
import ir.tapsell.mediation.internal.AdNetworkConfigRepository
import javax.inject.Inject

internal class AdNetworksConfigRequestTask(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineTapsellTask("AdNetworksConfigRequest", context, workerParams) {

    companion object {
        const val noFlags = 0
    }

    @Inject
    internal lateinit var networkCourier: AdNetworkConfigRepository

    @Inject
    internal lateinit var adNetworkConfigProvider: AdNetworkConfigProvider

    override suspend fun perform(): TaskResult {
        (TapsellInternals.getComponent(MediatorComponent::class.java)
            ?.apply { inject(this@AdNetworksConfigRequestTask) }
            ?: error("Error trying to retrieve Mediator instance in adNetworks config request task"))
            .run {
                // fetchAdNetworksConfig returns a Result, and fold maps each outcome to the task
                // result that perform returns.
                return networkCourier
                    .fetchAdNetworksConfig()
                    .fold(
                        onSuccess = {
                            with(adNetworkConfigProvider) {
                                // Clearing first drops networks that are absent from the new
                                // response instead of merging them.
                                storedNetworks.clear()
                                storedNetworks.addAll(it)
                                if (enabledAdNetworks.isEmpty()) {
                                    setEnabledNetworks(storedNetworks)
                                }
                            }
                            TaskResult.Success
                        },
                        onFailure = {
                            Tlog.error(
                                LogTag.T_MEDIATOR,
                                message = "Error trying to fetch adNetworks config",
                                throwable = it
                            )
                            if (adNetworkConfigProvider.enabledAdNetworks.isNotEmpty()) {
                                // Networks that are already enabled let the task succeed despite
                                // the failure; with none enabled, Retry requests another attempt.
                                TaskResult.Success
                            } else {
                                TaskResult.Retry
                            }
                        }
                    )
            }
    }
}
