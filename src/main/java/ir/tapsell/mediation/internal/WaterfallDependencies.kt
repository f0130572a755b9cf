/*
 * Bundles the collaborators that the waterfall logic shares: the config fetcher, the ad network
 * config repository, the task scheduler, the mediator lifecycle and the core config.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.CoreLifecycle
import ir.tapsell.mediation.core.internal.PersistedMap
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.utils.common.LifecycleState

internal class WaterfallDependencies(
    val configFetcher: CoreLifecycle,
    @JvmField val adNetworkRegistry: AdNetworkConfigRepository,
    val taskScheduler: TaskScheduler,
    val stateManager: MediatorLifecycle,
    val config: CoreConfig,
    storage: TapsellStorage
) {
    /**
     * Backed by storage under the name ad-waterfall, unlike pendingRequests.
     */
    val waterfalls: PersistedMap<Waterfall> = storage
        .createStoredMap("ad-waterfall", Waterfall::class.java)

    /**
     * A plain in-memory map of lifecycle states keyed by string, not persisted, so it lives only
     * as long as this object.
     */
    val pendingRequests: MutableMap<String, LifecycleState> = mutableMapOf()
}
