/*
 * Builds the mediator's object graph from the core, Sentry and clock components and hands it out
 * through accessors and inject methods. The constructor creates providers in dependency order and
 * wraps most of them in DoubleCheck, so each yields one shared instance for the life of this
 * component. The getter objects wrap the given components and are not cached here. The accessors
 * and inject methods mostly just call get() on these providers.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.MediatorInitializer;
import ir.tapsell.mediation.adnetwork.adapter.MediationInfoAdapter;
import ir.tapsell.mediation.clock.di.ClockComponent;
import ir.tapsell.mediation.core.di.CoreComponent;
import ir.tapsell.mediation.di.MediatorComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import ir.tapsell.mediation.report.ReportManager;
import ir.tapsell.mediation.sentry.di.SentryComponent;
import ir.tapsell.mediation.tasks.AdNetworksConfigRequestTask;
import ir.tapsell.mediation.tasks.ReportPosterTask;
import ir.tapsell.mediation.unity.UnityGateway;

public final class DaggerMediatorComponent implements MediatorComponent {
    public final CoreComponent coreComponent;
    public final Provider mediatorLifecycleSupplier;
    public final CoreLifecycleGetter networkModule;
    public final ClockGetter clockModule;
    public final Provider adapterRegistrySupplier;
    public final TapsellConfigGetter adapterModule;
    public final StorageGetter gatewayModule;
    public final Provider adNetworkConfigSupplier;
    public final ContextGetter appModule;
    public final NetworkTypeResolverFactory configModule;
    public final RequestModuleGetter requestModule;
    public final TapsellMoshiGetter lifecycleSupplier;
    public final Provider configRequestTaskSupplier;
    public final Provider waterfallProviderSupplier;
    public final Provider adNetworkRegistrySupplier;
    public final Provider userConsentSourceSupplier;
    public final Provider requestCourierSupplier;
    public final Provider gatewaySupplier;
    public final GdprManagerFactory gdprModule;
    public final Provider reportPosterSupplier;
    public final Provider showCourierSupplier;
    public final Provider mediationInfoAdapterSupplier;
    public final Provider initializationNotifierSupplier;
    public final Provider lifecycleTrackerSupplier;
    public final Provider adRequestSupplier;
    public final Provider unityGatewaySupplier;
    public final Provider unityCommunicatorSupplier;

    /**
     * Assignment order follows dependencies: each factory receives providers that are already
     * stored in fields or locals. Moving a line above one of its inputs would pass null into that
     * factory.
     */
    public DaggerMediatorComponent(CoreComponent coreComponent, SentryComponent sentryComponent, ClockComponent clockComponent) {
        this.coreComponent = coreComponent;
        // Created first because the adapter registry, config provider, waterfall, consent courier
        // and initialization notifier factories all take it.
        this.mediatorLifecycleSupplier = DoubleCheck.provider(MediatorLifecycleFactory.INSTANCE);
        // networkModule holds the core-lifecycle getter, which feeds the config provider, the
        // waterfall, the consent courier and the initialization notifier.
        this.networkModule = new CoreLifecycleGetter(coreComponent);
        this.clockModule = new ClockGetter(coreComponent);
        this.adapterRegistrySupplier = DoubleCheck.provider(new AdapterRegistryFactory(this.mediatorLifecycleSupplier));
        this.adapterModule = new TapsellConfigGetter(coreComponent);
        this.gatewayModule = new StorageGetter(coreComponent);
        this.adNetworkConfigSupplier = DoubleCheck.provider(new AdNetworkConfigProviderFactory(this.networkModule, this.mediatorLifecycleSupplier, this.clockModule, this.adapterRegistrySupplier, this.adapterModule, this.gatewayModule));
        this.appModule = new ContextGetter(coreComponent);
        this.configModule = new NetworkTypeResolverFactory(this.appModule);
        // Locals such as this one are not wrapped in DoubleCheck and are held only by the
        // factories that receive them.
        ConfigCacheFactory configCacheFactory = new ConfigCacheFactory(this.appModule);
        this.requestModule = new RequestModuleGetter(coreComponent);
        // lifecycleSupplier holds the TapsellMoshi getter, which is used by the config repository,
        // the report manager and the Unity communicator, and is injected as tapsellMoshi.
        this.lifecycleSupplier = new TapsellMoshiGetter(coreComponent);
        SettingsGetter settingsGetter = new SettingsGetter(coreComponent);
        // This caches one AdNetworkConfigRepository. The waterfall and the report manager receive
        // this same provider, so they share that repository with the config request task.
        this.configRequestTaskSupplier = DoubleCheck.provider(new AdNetworkConfigRepositoryFactory(this.configModule, configCacheFactory, this.requestModule, this.adapterModule, this.lifecycleSupplier, settingsGetter));
        this.waterfallProviderSupplier = DoubleCheck.provider(new ReadyHandler_Factory(this.networkModule, this.configRequestTaskSupplier, this.clockModule, this.mediatorLifecycleSupplier, this.adapterModule, this.gatewayModule));
        Provider responseSourceProvider = DoubleCheck.provider(ResponseSourceFactory.INSTANCE);
        // adNetworkRegistrySupplier holds the response cache built over a shared response source.
        // The request handler, the gateway and the report manager all use this one cache.
        this.adNetworkRegistrySupplier = DoubleCheck.provider(new ResponseCacheFactory(responseSourceProvider));
        Provider userConsentStoreProvider = DoubleCheck.provider(new UserConsentStoreFactory(this.gatewayModule));
        this.userConsentSourceSupplier = DoubleCheck.provider(new UserConsentSourceFactory(this.appModule, userConsentStoreProvider, this.requestModule));
        // The request handler receives this factory, while userConsentCourier() builds its own
        // courier directly from the same consent source and lifecycles.
        UserConsentCourierFactory userConsentCourierFactory = new UserConsentCourierFactory(this.userConsentSourceSupplier, this.networkModule, this.mediatorLifecycleSupplier);
        // The request handler is cached but kept only in a local, so it is reachable only through
        // the requester built from it; the show handler is wired the same way.
        Provider requestHandlerProvider = DoubleCheck.provider(new AdRequestHandlerFactory(this.waterfallProviderSupplier, this.adNetworkRegistrySupplier, this.adapterRegistrySupplier, this.configModule, userConsentCourierFactory, this.adapterModule));
        this.requestCourierSupplier = DoubleCheck.provider(new AdRequesterFactory(requestHandlerProvider, this.adapterModule));
        this.gatewaySupplier = DoubleCheck.provider(new GatewayFactory(this.adNetworkRegistrySupplier));
        this.gdprModule = new GdprManagerFactory(this.appModule);
        ClockComponentGetter clockComponentGetter = new ClockComponentGetter(clockComponent);
        // Device time info is built from the clock component and the app context getter and goes
        // only into the report manager.
        DeviceTimeInfoProviderFactory deviceTimeInfoProviderFactory = new DeviceTimeInfoProviderFactory(clockComponentGetter, this.appModule);
        // One cached report manager is shared by the show handler, the error reporter, the report
        // poster task and the initializer.
        this.reportPosterSupplier = DoubleCheck.provider(new ReportManagerFactory(this.clockModule, this.configRequestTaskSupplier, this.adapterModule, this.adNetworkRegistrySupplier, deviceTimeInfoProviderFactory, this.lifecycleSupplier, this.gatewayModule));
        Provider showHandlerProvider = DoubleCheck.provider(new ShowHandlerFactory(this.gatewaySupplier, this.adapterRegistrySupplier, this.gdprModule, this.reportPosterSupplier));
        this.showCourierSupplier = DoubleCheck.provider(new AdShowManagerFactory(showHandlerProvider, this.adapterModule));
        this.mediationInfoAdapterSupplier = DoubleCheck.provider(MediationInfoAdapterFactory.INSTANCE);
        this.initializationNotifierSupplier = DoubleCheck.provider(new InitializationNotifierFactory(this.networkModule, this.mediatorLifecycleSupplier));
        this.lifecycleTrackerSupplier = DoubleCheck.provider(new LifecycleTrackerFactory(this.adapterModule));
        SentryComponentGetter sentryComponentGetter = new SentryComponentGetter(sentryComponent);
        // adRequestSupplier holds the error reporter built from the Sentry getter, the report
        // manager and the lifecycle tracker; it is injected as sentryDataProvider.
        this.adRequestSupplier = DoubleCheck.provider(new ErrorReporterFactory(sentryComponentGetter, this.reportPosterSupplier, this.lifecycleTrackerSupplier));
        this.unityGatewaySupplier = DoubleCheck.provider(UnityGatewayFactory.INSTANCE);
        // The communicator takes the cached Unity gateway, so unityGateway() and the communicator
        // share one gateway.
        this.unityCommunicatorSupplier = DoubleCheck.provider(new UnityCommunicatorFactory(this.unityGatewaySupplier, this.lifecycleSupplier));
    }

    @Override
    public final void inject(ReportPosterTask reportPosterTask) {
        reportPosterTask.reportManager = (ReportManager) this.reportPosterSupplier.get();
    }

    @Override
    public final void inject(AdNetworksConfigRequestTask adNetworksConfigRequestTask) {
        // The repository and the config provider come from separate cached providers. The casts
        // rely on the factories returning these types.
        adNetworksConfigRequestTask.networkCourier = (AdNetworkConfigRepository) this.configRequestTaskSupplier.get();
        adNetworksConfigRequestTask.adNetworkConfigProvider = (AdNetworkConfigProvider) this.adNetworkConfigSupplier.get();
    }

    @Override
    public final void inject(MediatorInitializer mediatorInitializer) {
        // DoubleCheck.lazy defers creation until the initializer first calls get() on a field, and
        // each Lazy then keeps returning that same value. proxyManager comes from the lifecycle
        // tracker.
        mediatorInitializer.tapsellMoshi = DoubleCheck.lazy(this.lifecycleSupplier);
        mediatorInitializer.proxyManager = DoubleCheck.lazy(this.lifecycleTrackerSupplier);
        mediatorInitializer.sentryDataProvider = DoubleCheck.lazy(this.adRequestSupplier);
        mediatorInitializer.adNetworkConfigProvider = DoubleCheck.lazy(this.adNetworkConfigSupplier);
        mediatorInitializer.waterfallProvider = DoubleCheck.lazy(this.waterfallProviderSupplier);
        mediatorInitializer.adStateHolder = DoubleCheck.lazy(this.gatewaySupplier);
        mediatorInitializer.reportManager = DoubleCheck.lazy(this.reportPosterSupplier);
        mediatorInitializer.mediatorLifecycle = DoubleCheck.lazy(this.mediatorLifecycleSupplier);
    }

    @Override
    public final MediatorLifecycle mediatorLifecycle() {
        return (MediatorLifecycle) this.mediatorLifecycleSupplier.get();
    }

    @Override
    public final AdNetworkConfigProvider adNetworkConfigProvider() {
        return (AdNetworkConfigProvider) this.adNetworkConfigSupplier.get();
    }

    @Override
    public final AdShowManager showCourier() {
        return (AdShowManager) this.showCourierSupplier.get();
    }

    @Override
    public final AdRequester requestCourier() {
        return (AdRequester) this.requestCourierSupplier.get();
    }

    @Override
    public final MediationInfoAdapter mediationInfoAdapter() {
        return (MediationInfoAdapter) this.mediationInfoAdapterSupplier.get();
    }

    @Override
    public final UnityGateway unityGateway() {
        return (UnityGateway) this.unityGatewaySupplier.get();
    }

    @Override
    public final UnityCommunicator unityCommunicator() {
        return (UnityCommunicator) this.unityCommunicatorSupplier.get();
    }

    @Override
    public final InitializationNotifier initializationNotifier() {
        return (InitializationNotifier) this.initializationNotifierSupplier.get();
    }

    @Override
    public final WaterfallDependencies waterfallProvider() {
        return (WaterfallDependencies) this.waterfallProviderSupplier.get();
    }

    @Override
    public final AdapterProvider adapterProvider() {
        return (AdapterProvider) this.adapterRegistrySupplier.get();
    }

    @Override
    public final UserConsentCourier userConsentCourier() {
        ConsentManager userConsentSource = (ConsentManager) this.userConsentSourceSupplier.get();
        // Unlike the other accessors, this builds a new courier on every call.
        // checkNotNullFromComponent throws if the core component returns a null core lifecycle.
        UserConsentCourier userConsentCourier = new UserConsentCourier(userConsentSource, Preconditions.checkNotNullFromComponent(this.coreComponent.coreLifecycle()), (MediatorLifecycle) this.mediatorLifecycleSupplier.get());
        return userConsentCourier;
    }
}
