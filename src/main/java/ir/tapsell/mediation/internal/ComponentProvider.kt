/*
 * Looks up the mediator component registered with TapsellInternals. When it is absent,
 * errorMessage is logged under the mediator and Unity tags and null is returned, so callers can
 * stop with ?: return.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.UnityConstants
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.di.MediatorComponent

/**
 * The registered mediator component for the bridge's actions; null, with [errorMessage] logged,
 * while the mediator has not started.
 */
internal object ComponentProvider {
    fun get(errorMessage: String): MediatorComponent? =
        TapsellInternals.getComponent(MediatorComponent::class.java)
            ?: null.also { Tlog.error(LogTag.T_MEDIATOR, UnityConstants.LogTag.T_UNITY, errorMessage) }
}
