/*
 * Sets up the clock module when the app starts. It needs the core component to be registered
 * already, and throws ComponentNotAvailableException otherwise, so core must be initialized first.
 * It builds a ClockFactory from core, takes the clock from it, registers the factory as the
 * "Clock" component and then starts the clock on the CPU executor.
 */
package ir.tapsell.mediation.clock

import android.content.Context
import ir.tapsell.mediation.clock.di.ClockComponent
import ir.tapsell.mediation.clock.internal.ClockFactory
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.core.internal.init.TapsellComponentInitializer
import dagger.internal.Preconditions
import javax.inject.Inject

class ClockInitializer : TapsellComponentInitializer() {
    @Inject
    lateinit var clock: TapsellClock

    @Throws(ComponentNotAvailableException::class)
    override fun initialize(context: Context) {
        val coreComponent = TapsellInternals.getComponent(CoreComponent::class.java)
            ?: throw ComponentNotAvailableException("Core")

        val checkedComponent = Preconditions.checkNotNull(coreComponent)
        Preconditions.checkBuilderRequirement(checkedComponent, CoreComponent::class.java)

        val clockFactory = ClockFactory(
            coreComponent = checkedComponent,
        )
        clock = clockFactory.clockProvider.get()

        TapsellInternals.registerComponent(
            "Clock",
            ClockComponent::class.java,
            clockFactory,
        )

        // clock.initialize() runs on the executor, so this method can return before initialization
        // has finished.
        cpuExecutor {
            clock.initialize()
        }
    }
}
