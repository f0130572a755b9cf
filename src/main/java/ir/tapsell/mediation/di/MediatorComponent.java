/*
 * Dagger component for the mediation module. It takes bindings exposed by the core, Sentry and
 * clock components, fills injected members of the initializer and two task classes, and exposes
 * mediation internals through provision methods. Dagger generates the implementation, and its
 * builder must receive all three dependency components before build.
 */
package ir.tapsell.mediation.di;

import ir.tapsell.mediation.MediatorInitializer;
import ir.tapsell.mediation.adnetwork.adapter.MediationInfoAdapter;
import ir.tapsell.mediation.clock.di.ClockComponent;
import ir.tapsell.mediation.core.di.CoreComponent;
import ir.tapsell.mediation.core.internal.init.TapsellModuleComponent;
import dagger.Component;
import ir.tapsell.mediation.internal.AdNetworkConfigProvider;
import ir.tapsell.mediation.internal.AdapterProvider;
import ir.tapsell.mediation.internal.AdRequester;
import ir.tapsell.mediation.internal.AdShowManager;
import ir.tapsell.mediation.internal.InitializationNotifier;
import ir.tapsell.mediation.internal.MediatorLifecycle;
import ir.tapsell.mediation.internal.UnityCommunicator;
import ir.tapsell.mediation.internal.UserConsentCourier;
import ir.tapsell.mediation.internal.WaterfallDependencies;
import ir.tapsell.mediation.sentry.di.SentryComponent;
import ir.tapsell.mediation.tasks.AdNetworksConfigRequestTask;
import ir.tapsell.mediation.tasks.ReportPosterTask;
import ir.tapsell.mediation.unity.UnityGateway;

import org.jetbrains.annotations.NotNull;

/**
 * Dagger can take a binding from a dependency component only through that component's provision
 * methods; a needed type that none of them exposes fails code generation.
 */
@Component(dependencies = {CoreComponent.class, SentryComponent.class, ClockComponent.class})
public interface MediatorComponent extends TapsellModuleComponent {
    // Members-injection methods set the @Inject fields and methods of an instance that was created
    // outside Dagger.
    void inject(@NotNull MediatorInitializer mediatorInitializer);

    void inject(@NotNull ReportPosterTask reportPosterTask);

    void inject(@NotNull AdNetworksConfigRequestTask adNetworksConfigRequestTask);

    @NotNull
    MediatorLifecycle mediatorLifecycle();

    // Dagger matches provision methods by return type, so the name requestCourier need not match
    // AdRequester.
    @NotNull
    AdRequester requestCourier();

    @NotNull
    AdShowManager showCourier();

    @NotNull
    InitializationNotifier initializationNotifier();

    @NotNull
    UserConsentCourier userConsentCourier();

    @NotNull
    AdapterProvider adapterProvider();

    @NotNull
    MediationInfoAdapter mediationInfoAdapter();

    @NotNull
    UnityCommunicator unityCommunicator();

    @NotNull
    WaterfallDependencies waterfallProvider();

    @NotNull
    AdNetworkConfigProvider adNetworkConfigProvider();

    @NotNull
    UnityGateway unityGateway();
}
