/*
 * Builds the TapsellClock from a TrustedTimeHolder over the core context and a ClockDependencies
 * over ClockStore and ClockConfig, which wrap the core storage and config.
 */
package ir.tapsell.mediation.clock.internal

import ir.tapsell.mediation.clock.ClockConfig
import ir.tapsell.mediation.clock.TapsellClock
import ir.tapsell.mediation.clock.di.ClockComponent
import ir.tapsell.mediation.core.di.CoreComponent
import dagger.internal.DoubleCheck
import dagger.internal.Provider

/** The clock component's graph: one TapsellClock, built from the core component. */
class ClockFactory(coreComponent: CoreComponent) : ClockComponent {
    /**
     * DoubleCheck runs the lambda only on the first get, so nothing is built until clock() is
     * first called, and every later call returns that same instance.
     */
    @JvmField
    val clockProvider: Provider<TapsellClock> = DoubleCheck.provider<TapsellClock>(Provider {
        TapsellClock(
            TrustedTimeHolder(coreComponent.context()),
            ClockDependencies(ClockStore(coreComponent.tapsellStorage()), ClockConfig(coreComponent.tapsellConfig())),
        )
    })

    override fun clock(): TapsellClock = clockProvider.get()
}
