/*
 * A callable that, when invoked, queues one adapter's initialization on the mediator's startup
 * gate instead of starting it. It passes the component, initializer and context through to
 * InitializeAdapterAction.
 */
package ir.tapsell.mediation.internal

import android.content.Context
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.di.MediatorComponent

internal class AdapterInitializationTask(
    private val component: MediatorComponent,
    private val initializer: AdapterInitializer<*>,
    private val context: Context
) : () -> Unit {
    /**
     * Returns at once; the actual initialization runs as the gate's action.
     */
    override fun invoke() {
        // Initialization is deferred until the startup gate completes, so it runs against the
        // enabled networks known at that point.
        component.mediatorLifecycle().startupGate.wait(
            InitializeAdapterAction(
                component = component,
                context = context,
                initializer = initializer
            )
        )
    }
}
