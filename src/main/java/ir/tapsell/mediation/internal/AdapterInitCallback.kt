package ir.tapsell.mediation.internal

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.di.MediatorComponent

/**
 * The outcome of one adapter's initialization, reported to the adapter registry; it fails by
 * itself once the network's timeout has passed.
 */
internal class AdapterInitCallback(
    @JvmField val component: MediatorComponent,
    @JvmField val initializer: AdapterInitializer<*>,
    timeout: Time,
) : AbstractInitCallback(timeout)
