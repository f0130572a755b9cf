/*
 * Applies the list of ad networks enabled for this run. setEnabledNetworks stores the list and
 * hands the names to the adapter provider. It then marks the enabled networks whose adapters are
 * installed as pending, checks whether initialization is already complete, and last opens the
 * mediator's startup gate. Adapter initialization waits on that gate, so the gate must open only
 * after these values are set.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.CoreLifecycle
import ir.tapsell.mediation.core.internal.PersistedList
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskScheduler

internal class AdNetworkConfigProvider(
    val configFetcher: CoreLifecycle,
    val initializer: MediatorLifecycle,
    val taskScheduler: TaskScheduler,
    val networkState: AdapterProvider,
    val config: CoreConfig,
    storage: TapsellStorage,
) {
    /**
     * Persisted under the key "enabled_ad_networks".
     */
    val storedNetworks = storage.createStoredList(
        "enabled_ad_networks",
        AdNetworkConfig::class.java
    )

    /**
     * Empty until setEnabledNetworks runs.
     */
    var enabledAdNetworks: List<AdNetworkConfig> = emptyList()

    fun setEnabledNetworks(adNetworkConfigs: List<AdNetworkConfig>) {
        // The list is replaced, not merged, so a second call drops the earlier list.
        enabledAdNetworks = adNetworkConfigs
        Tlog.debug(
            LogTag.T_MEDIATOR,
            message = "Enabled adNetworks for the current application run.",
            "adNetworks" to enabledAdNetworks.map { it.name }
        )
        // Names must be set before the next line reads them to build the adapters.
        networkState.enabledAdNetworks = enabledAdNetworks.mapTo(ArrayList()) { it.name }
        // The installed ones are pending before the completion check; lazyAdNetworks is evaluated here.
        networkState.pendingAdNetworks.addAll(networkState.enabledAdNetworks.intersect(networkState.lazyAdNetworks.value.toSet()))
        // When no enabled network is installed, pending stays empty and this completes the
        // initialization gate at once.
        networkState.checkCompletion()
        // Completed last, so anything waiting on it finds the names and adapters set and
        // the completion already checked.
        initializer.startupGate.complete()
    }


}
