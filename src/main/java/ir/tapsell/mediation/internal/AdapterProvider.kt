/*
 * Keeps the mediator's view of ad network adapters: the registered adapters by network, recorded
 * initialization failures, the enabled names and the networks still pending. findAdapterState
 * reads these to decide whether a network can serve a type. checkCompletion and
 * updateInitializationState decide when the mediator's initialization gate completes.
 * AdNetworkConfigProvider sets enabledAdNetworks before states are asked.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.Adapter
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.LogTag.T_MEDIATOR

internal class AdapterProvider(val mediatorLifecycle: MediatorLifecycle) {
    /**
     * Must be assigned before findAdapterState reaches the enabled check. Otherwise reading it
     * throws.
     */
    lateinit var enabledAdNetworks: ArrayList<AdNetwork.Name>
    val adapters = arrayListOf<Adapter>()
    val adaptersByNetwork = LinkedHashMap<AdNetwork.Name, List<Adapter>>()
    /**
     * One reason per network; writing again for the same network replaces the earlier reason.
     */
    val failureReasons = LinkedHashMap<AdNetwork.Name, String>()
    /**
     * AdNetworkListProvider is called only on the first read of value.
     */
    val lazyAdNetworks = lazy(AdNetworkListProvider)

    /** The enabled, installed networks whose initialization has not answered yet. */
    val pendingAdNetworks = linkedSetOf<AdNetwork.Name>()

    init {
        // Logs the registered adapters once the initialization gate completes.
        mediatorLifecycle.initializationGate.wait(LogRegisteredAdapters(this))
    }

    /**
     * Checks run in order: a matching adapter, then a network with adapters but none of this type,
     * then a recorded failure, then enabled, then disabled.
     */
    fun findAdapterState(name: AdNetwork.Name, type: AdType): AdapterState {
        // Example: a network with adapters of one type, asked for another type, gives
        // AdapterNotFoundState, even when a failure reason is also recorded.
        return adaptersByNetwork[name]?.firstOrNull { it.type == type }
            ?.let { AvailableAdapterState(it) }
            ?: when {
                adaptersByNetwork[name] != null -> AdapterNotFoundState
                // Reached only for a network with no adapters at all, so a recorded failure never
                // hides registered adapters.
                failureReasons[name] != null -> FailedAdapterState(failureReasons[name]!!)
                // This is the first read of enabledAdNetworks, so a network with adapters or a
                // failure gets an answer even before the list is set.
                name in enabledAdNetworks -> EnabledAdNetworkState
                else -> DisabledAdNetworkState
            }
    }

    fun updateInitializationState() {
        // The gate is only completed once, and only after at least one network has adapters. An
        // empty map leaves it open.
        if (!mediatorLifecycle.initializationGate.isCompleted()) {
            Tlog.trace(T_MEDIATOR, "Updating adNetworks initialization state")
            if (adaptersByNetwork.isNotEmpty()) {
                mediatorLifecycle.initializationGate.complete()
            }
        }
    }

    /**
     * Once no initialization is pending (none was, or all answered) the gate completes, so
     * requests go on even when no adapter is ready; before that, as soon as one has adapters.
     */
    fun checkCompletion() {
        // Example: with two networks pending and one that has registered adapters, pending is not
        // empty, so updateInitializationState completes the gate on those adapters. If neither has
        // adapters, the gate waits for a later call.
        if (pendingAdNetworks.isEmpty()) mediatorLifecycle.initializationGate.complete()
        else updateInitializationState()
    }
}
