/*
 * Builds the mediator's dependency graph from the already registered core, sentry and clock
 * components, injects this initializer's fields, and then publishes the graph for other components
 * to look up. The initialize method must run after those three components are registered, or it
 * throws ComponentNotAvailableException naming the one that is missing. Each injected field is a
 * Lazy wrapper, so its object is only created on get(). Startup work is queued last, after
 * injection and registration.
 */
package ir.tapsell.mediation

import android.content.Context
import ir.tapsell.mediation.clock.di.ClockComponent
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.init.ComponentDescriptor
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.core.internal.init.TapsellComponentInitializer
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.di.MediatorComponent
import dagger.Lazy
import dagger.internal.Preconditions
import ir.tapsell.mediation.internal.AdFillRegistry
import ir.tapsell.mediation.internal.AdNetworkConfigProvider
import ir.tapsell.mediation.internal.AdNetworkDefaults
import ir.tapsell.mediation.internal.DaggerMediatorComponent
import ir.tapsell.mediation.internal.MediationProxySelector
import ir.tapsell.mediation.internal.MediationSentryDataProvider
import ir.tapsell.mediation.internal.MediatorLifecycle
import ir.tapsell.mediation.internal.MediatorStartupAction
import ir.tapsell.mediation.internal.MoshiAdapterRegistrar
import ir.tapsell.mediation.internal.WaterfallDependencies
import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.mediation.sentry.di.SentryComponent
import javax.inject.Inject

/**
 * Initializer for the mediator component
 */
class MediatorInitializer : TapsellComponentInitializer() {

    /**
     * These lateinit fields are filled by mediatorComponent.inject in initialize, and reading one
     * before then throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var tapsellMoshi: Lazy<TapsellMoshi>

    @Inject
    internal lateinit var proxyManager: Lazy<MediationProxySelector>

    @Inject
    internal lateinit var sentryDataProvider: Lazy<MediationSentryDataProvider>

    @Inject
    internal lateinit var adNetworkConfigProvider: Lazy<AdNetworkConfigProvider>

    @Inject
    internal lateinit var waterfallProvider: Lazy<WaterfallDependencies>

    @Inject
    internal lateinit var adStateHolder: Lazy<AdFillRegistry>

    @Inject
    internal lateinit var reportManager: Lazy<ReportManager>

    @Inject
    internal lateinit var mediatorLifecycle: Lazy<MediatorLifecycle>
    override fun getSubComponents(): List<ComponentDescriptor> = AdNetworkDefaults.subComponents

    /**
     *  Initialize method of mediator component.
     *  requires the core, sentry and clock components to be registered before initializing
     */
    @Throws(ComponentNotAvailableException::class)
    override fun initialize(context: Context) {
        // The lookups run in a fixed order, so the exception names the first missing component:
        // with Core present and both Sentry and Clock absent, the message is "Sentry".
        val core = TapsellInternals.getComponent(CoreComponent::class.java)
            ?: throw ComponentNotAvailableException("Core")
        val sentry = TapsellInternals.getComponent(SentryComponent::class.java)
            ?: throw ComponentNotAvailableException("Sentry")
        val clock = TapsellInternals.getComponent(ClockComponent::class.java)
            ?: throw ComponentNotAvailableException("Clock")
        // The elvis throws above already rule out null here.
        val coreComponent = Preconditions.checkNotNull(core)
        val sentryComponent = Preconditions.checkNotNull(sentry)
        val clockComponent = Preconditions.checkNotNull(clock)
        Preconditions.checkBuilderRequirement(coreComponent, CoreComponent::class.java)
        Preconditions.checkBuilderRequirement(sentryComponent, SentryComponent::class.java)
        Preconditions.checkBuilderRequirement(clockComponent, ClockComponent::class.java)
        val mediatorComponent = DaggerMediatorComponent(coreComponent, sentryComponent, clockComponent)
        // Injection must come before the next line, which reads the injected tapsellMoshi.
        mediatorComponent.inject(this)
        // This get() resolves the Lazy, and then the mediator's adapters are added through
        // MoshiAdapterRegistrar.
        tapsellMoshi.get().enhance(MoshiAdapterRegistrar)
        // Registering under "Mediator" lets other code fetch this graph through
        // TapsellInternals.getComponent(MediatorComponent::class.java), the same way the three
        // dependencies were fetched above.
        TapsellInternals.registerComponent(
            "Mediator",
            MediatorComponent::class.java,
            mediatorComponent
        )
        TapsellInternals.registerPlatform("unity")
        // The startup action runs on the CPU executor and receives this initializer, so it can
        // reach the injected fields.
        cpuExecutor(MediatorStartupAction(this))
    }
}
