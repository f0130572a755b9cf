/*
 * Steps one request through its waterfall, one network at a time, tracking each network's state.
 * For example, with A and B idle, two calls to adNetworkName give A and then B, both now pending,
 * and a third call gives null.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.now

/**
 * The state of one mediation request (one ad) along its waterfall: each network's state in
 * waterfall order, and whether the request has been filled.
 */
class RequestState(networks: List<AdNetwork.Name>) {
    /**
     * Taken at construction; ResponseSource.buildResult subtracts it from now() to get the
     * duration.
     */
    val startTime = now()
    /**
     * One AdNetworkState per name, in list order; a repeated name gets two entries.
     */
    internal val states = networks.map { AdNetworkState(it) }

    /** Set once a network fills the request; no other network is asked after it. */
    var isCompleted = false

    /**
     * Returns the first state with this name, or null if the waterfall lacks it.
     */
    internal fun stateFor(name: AdNetwork.Name): AdNetworkState? = states.firstOrNull { it.name == name }

    /**
     * The next network to ask: the first one still idle, which becomes pending from now. Null once
     * the request is filled or every network has been asked.
     */
    fun adNetworkName(): AdNetwork.Name? =
        if (isCompleted) null
        else states.firstOrNull { it.state is IdleState }?.also { it.state = PendingState(now()) }?.name

    /**
     * Done when no network is still pending and the request is filled or has no network left.
     */
    fun isDone(): Boolean =
        states.none { it.state is PendingState } && (isCompleted || states.none { it.state is IdleState })
}
