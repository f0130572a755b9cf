package ir.tapsell.mediation.adnetwork.adapter.init

import android.content.Context

import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.core.internal.init.TapsellComponentInitializer
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.internal.AdapterInitializationTask
import ir.tapsell.mediation.internal.initializedAdNetworks

/**
 * Base initializer of an ad network adapter.
 *
 * Builds the adapter's component, registers it and then hands the adapter-specific
 * initialization over to the CPU executor.
 *
 * @param T The type of the [AdapterComponent] for this Adapter.
 *
 * @see TapsellComponentInitializer
 */
public abstract class AdapterInitializer<T : AdapterComponent> : TapsellComponentInitializer() {

    /**
     * Assigned only by initialize(context), before the component is registered; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    public lateinit var component: T

    /**
     * The type of the [AdapterComponent] for this Adapter.
     */
    public abstract val componentType: Class<T>

    /**
     * The [AdNetwork.Name] for this Adapter.
     */
    public abstract val adNetwork: AdNetwork.Name

    /**
     * Builds the component of this Adapter.
     */
    @Throws(ComponentNotAvailableException::class)
    public abstract fun buildComponent(
        core: CoreComponent,
        mediator: MediatorComponent,
    ): T

    /**
     * Initializes the Adapter.
     *
     * @param context [Context] used to initialize the Adapter.
     * @param config [AdNetworkConfig] used to initialize the Adapter.
     * @param listener [AdNetworkInitializationListener] used to initialize the Adapter.
     */
    public abstract fun initialize(
        context: Context,
        config: AdNetworkConfig,
        listener: AdNetworkInitializationListener,
    )

    /**
     * Builds and registers the Adapter's component, then schedules the Adapter's initialization.
     *
     * @param context [Context] used to initialize the Adapter.
     */
    @Throws(ComponentNotAvailableException::class)
    final override fun initialize(context: Context) {
        // Core and Mediator components must already be registered; if either is missing this
        // throws before anything is built, recorded or registered.
        val core = TapsellInternals.getComponent(CoreComponent::class.java)
            ?: throw ComponentNotAvailableException("Core")
        val mediator = TapsellInternals.getComponent(MediatorComponent::class.java)
            ?: throw ComponentNotAvailableException("Mediator")
        // Built before the ad network is recorded, so a failing buildComponent leaves no trace in
        // initializedAdNetworks or the registry.
        component = buildComponent(core, mediator)
        initializedAdNetworks.add(adNetwork)
        TapsellInternals.registerComponent(adNetwork.name, componentType, component)
        // Queued last, so the task always sees the component already registered under
        // adNetwork.name.
        cpuExecutor(AdapterInitializationTask(mediator, this, context))
    }
}
