/*
 * Wires the Tapsell billboard network into the adapter framework by naming the network and
 * component type, building the adapter's dependency component and, on initialization, setting up
 * the billboard core and reporting an adapter registry. buildComponent gathers the core, mediator,
 * Sentry and session components, extends the core Moshi, and assembles a
 * BillboardAdapterComponentImpl around a new AdStateRegistry. initialize then configures the same
 * coreInitializer and reports success to the listener with the registry a subclass supplies.
 */
package ir.tapsell.mediation.adapter.billboard;

import android.content.Context;

import ir.tapsell.mediation.adapter.billboard.internal.AdStateRegistry;
import ir.tapsell.mediation.adapter.billboard.internal.BillboardAdapterComponent;
import ir.tapsell.mediation.adapter.billboard.internal.BillboardAdapterComponentImpl;
import ir.tapsell.mediation.adnetwork.AdNetwork;
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry;
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener;
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer;
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig;
import ir.tapsell.mediation.billboard.BillboardCoreInitializer;
import ir.tapsell.mediation.billboard.di.BillboardComponent;
import ir.tapsell.mediation.core.di.CoreComponent;
import ir.tapsell.mediation.core.internal.TapsellInternals;
import ir.tapsell.mediation.di.MediatorComponent;
import dagger.internal.Preconditions;
import ir.tapsell.mediation.sentry.di.SentryComponent;
import ir.tapsell.mediation.session.di.SessionComponent;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractBillboardInitializer  extends AdapterInitializer<BillboardAdapterComponent> {

    public final Class<BillboardAdapterComponent> componentType = BillboardAdapterComponent.class;
    public final AdNetwork.Name adNetwork = AdNetwork.Name.Tapsell;

    @NotNull
    @Override
    public final AdNetwork.Name getAdNetwork() {
        return adNetwork;
    }

    @NotNull
    @Override
    public final Class<BillboardAdapterComponent> getComponentType() {
        return componentType;
    }

    /**
     * There is one BillboardCoreInitializer per initializer instance, shared by buildComponent and
     * initialize. The Moshi extension, the billboard component and the configuration all go
     * through this same object.
     */
    public final BillboardCoreInitializer coreInitializer = new BillboardCoreInitializer();

    @NotNull
    @Override
    public final BillboardAdapterComponent buildComponent(@NotNull CoreComponent coreComponent, @NotNull MediatorComponent mediatorComponent) {

        // requireComponent fetches the Sentry and session components from TapsellInternals rather
        // than from the caller's arguments.
        SentryComponent sentryComponent  = TapsellInternals.INSTANCE.requireComponent(SentryComponent.class);
        SessionComponent sessionComponent  = TapsellInternals.INSTANCE.requireComponent(SessionComponent.class);
        coreInitializer.extendMoshi(coreComponent.tapsellMoshi());
        // This single registry goes both into the billboard component and into the adapter
        // component, so both work on the same ad state. Creating a second registry would split
        // that state between them.
        AdStateRegistry adStateRegistry = new AdStateRegistry();

        // Dagger's checkNotNull throws NullPointerException on a null argument, and the
        // checkBuilderRequirement calls below throw IllegalStateException if a required component
        // is null. Either way, a missing dependency fails here while the component is being built.
        CoreComponent checkedCoreComponent = Preconditions.checkNotNull(coreComponent);
        SentryComponent checkedSentryComponent = Preconditions.checkNotNull(sentryComponent);
        MediatorComponent checkedMediatorComponent = Preconditions.checkNotNull(mediatorComponent);
        SessionComponent checkedSessionComponent = Preconditions.checkNotNull(sessionComponent);
        BillboardComponent billboardComponent = Preconditions.checkNotNull(coreInitializer.buildComponent(adStateRegistry));
        AdStateRegistry checkedAdStateRegistry = Preconditions.checkNotNull(adStateRegistry);
        Preconditions.checkBuilderRequirement(checkedAdStateRegistry, AdStateRegistry.class);
        Preconditions.checkBuilderRequirement(checkedCoreComponent, CoreComponent.class);
        Preconditions.checkBuilderRequirement(checkedSentryComponent, SentryComponent.class);
        Preconditions.checkBuilderRequirement(checkedSessionComponent, SessionComponent.class);
        Preconditions.checkBuilderRequirement(checkedMediatorComponent, MediatorComponent.class);
        Preconditions.checkBuilderRequirement(billboardComponent, BillboardComponent.class);
        return new BillboardAdapterComponentImpl(checkedCoreComponent, checkedMediatorComponent, billboardComponent, checkedAdStateRegistry);
    }

    @Override
    public final void initialize(@NotNull Context context, @NotNull AdNetworkConfig config, @NotNull AdNetworkInitializationListener adNetworkInitializationListener) {
        // If coreInitializer.initialize throws, the exception propagates to the caller and
        // onSuccess is not called.
        coreInitializer.initialize(config);
        adNetworkInitializationListener.onSuccess(createAdapterRegistry());
    }


    /**
     * Called from initialize only after the billboard core has been configured. The registry it
     * returns is what the listener receives through onSuccess.
     */
    @NotNull public abstract  AdapterRegistry createAdapterRegistry();
}
