package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.utils.common.LifecycleState

/**
 * The mediator's start-up milestones.
 */
internal class MediatorLifecycle {
    /**
     * Completed once the enabled ad networks are known (stored from an earlier run, or fetched);
     * adapters initialize after it.
     */
    val startupGate = LifecycleState()

    /**
     * Completed once the adapters have answered their initialization (see AdapterProvider);
     * requests and consent notices wait for it.
     */
    val initializationGate = LifecycleState()
}
