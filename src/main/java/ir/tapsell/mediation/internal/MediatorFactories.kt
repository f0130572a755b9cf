/*
 * Wires the mediator's object graph. Each getter exposes one object of the core component. Each
 * factory stores providers in its constructor and resolves them only inside get(), so factories
 * can exist before what they depend on does. Every get() builds a new object and none caches, so a
 * single shared instance, such as one MediatorLifecycle whose gates all users wait on, must come
 * from whoever holds the factory. Dependencies build upward: lifecycle, registry and network
 * config first, then the request and report engines, then the debounced requester and show
 * manager.
 */
package ir.tapsell.mediation.internal

import android.content.Context
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import ir.tapsell.mediation.ad.request.AdRequestManager
import ir.tapsell.mediation.adnetwork.adapter.MediationInfoAdapter
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.CoreLifecycle
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.network.ServiceGenerator
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper
import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.mediation.time.DeviceTimeInfoProvider
import ir.tapsell.mediation.unity.UnityGateway

/*
 * The factories of the mediator's graph (DaggerMediatorComponent): the getters give what the core
 * component provides, and each factory builds one class from the providers of its dependencies.
 * Those that need the clock or Sentry component are in MediatorComponentGetters.kt.
 */

/** The core lifecycle. */
internal class CoreLifecycleGetter(private val core: CoreComponent) : Provider<CoreLifecycle> {
    /**
     * Preconditions.checkNotNullFromComponent throws when the core component returns null, so a
     * missing core object fails at injection time.
     */
    override fun get(): CoreLifecycle = Preconditions.checkNotNullFromComponent(core.coreLifecycle())
}

/** The task scheduler. */
internal class ClockGetter(private val core: CoreComponent) : Provider<TaskScheduler> {
    /**
     * Gives the core's TaskScheduler, which AdNetworkConfigProvider, WaterfallDependencies and
     * ReportManager receive.
     */
    override fun get(): TaskScheduler = Preconditions.checkNotNullFromComponent(core.taskScheduler())
}

/** The SDK's config. */
internal class TapsellConfigGetter(private val core: CoreComponent) : Provider<CoreConfig> {
    /**
     * The CoreConfig from core.tapsellConfig(); most factories below take it as config.
     */
    override fun get(): CoreConfig = Preconditions.checkNotNullFromComponent(core.tapsellConfig())
}

/** The storage. */
internal class StorageGetter(private val core: CoreComponent) : Provider<TapsellStorage> {
    /**
     * The TapsellStorage that network config, waterfalls, consent storage and reports all receive.
     */
    override fun get(): TapsellStorage = Preconditions.checkNotNullFromComponent(core.tapsellStorage())
}

/** The application context. */
internal class ContextGetter(private val core: CoreComponent) : Provider<Context> {
    /**
     * Context from the core, used by the factories for network type, device info, consent, shows
     * and the context passthrough.
     */
    override fun get(): Context = Preconditions.checkNotNullFromComponent(core.context())
}

/** The app's installation info. */
internal class RequestModuleGetter(private val core: CoreComponent) : Provider<ApplicationInfoHelper> {
    /**
     * ApplicationInfoHelper for the repository and the consent manager.
     */
    override fun get(): ApplicationInfoHelper = Preconditions.checkNotNullFromComponent(core.applicationInfoHelper())
}

/** The SDK's Moshi. */
internal class TapsellMoshiGetter(private val core: CoreComponent) : Provider<TapsellMoshi> {
    /**
     * TapsellMoshi for the repository, reports and the Unity communicator.
     */
    override fun get(): TapsellMoshi = Preconditions.checkNotNullFromComponent(core.tapsellMoshi())
}

/** The Retrofit service generator. */
internal class SettingsGetter(private val core: CoreComponent) : Provider<ServiceGenerator> {
    /**
     * The ServiceGenerator, which only AdNetworkConfigRepositoryFactory uses here.
     */
    override fun get(): ServiceGenerator = Preconditions.checkNotNullFromComponent(core.serviceGenerator())
}

/** The mediator's lifecycle. */
internal class MediatorLifecycleFactory : Factory<MediatorLifecycle> {
    /**
     * Each call makes a new MediatorLifecycle with its own startup and initialization gates.
     */
    override fun get() = MediatorLifecycle()

    companion object {
        // The factory holds no state, so one instance is enough; the objects it builds are still
        // new on each call.
        @JvmField
        val INSTANCE = MediatorLifecycleFactory()
    }
}

/** The registry of the adapters. */
internal class AdapterRegistryFactory(
    private val lifecycle: Provider<MediatorLifecycle>,
) : Factory<AdapterProvider> {
    /**
     * The lifecycle is taken from its provider at build time, so AdapterProvider and the other
     * lifecycle users see the same gates only if that provider returns one instance.
     */
    override fun get() = AdapterProvider(lifecycle.get())
}

/** The enabled ad networks. */
internal class AdNetworkConfigProviderFactory(
    private val coreLifecycle: Provider<CoreLifecycle>,
    private val lifecycle: Provider<MediatorLifecycle>,
    private val taskScheduler: Provider<TaskScheduler>,
    private val registry: Provider<AdapterProvider>,
    private val config: Provider<CoreConfig>,
    private val storage: Provider<TapsellStorage>,
) : Factory<AdNetworkConfigProvider> {
    /**
     * Six dependencies are passed in constructor order; the core lifecycle and the mediator
     * lifecycle are distinct types, so swapping them fails to compile.
     */
    override fun get() = AdNetworkConfigProvider(
        coreLifecycle.get(), lifecycle.get(), taskScheduler.get(), registry.get(), config.get(), storage.get()
    )
}

/** The connection type of the device. */
internal class NetworkTypeResolverFactory(private val context: Provider<Context>) : Factory<NetworkTypeResolver> {
    /**
     * Resolves the device's connection type; the repository and the request engine both receive
     * it.
     */
    override fun get() = NetworkTypeResolver(context.get())
}

/** The device facts of waterfall requests. */
internal class ConfigCacheFactory(private val context: Provider<Context>) : Factory<DeviceInfoProvider> {
    /**
     * Builds the DeviceInfoProvider, whose TelephonyManager lookup stays lazy until first read.
     */
    override fun get() = DeviceInfoProvider(context.get())
}

/** The mediation server's API and its requests' data. */
internal class AdNetworkConfigRepositoryFactory(
    private val networkTypeResolver: Provider<NetworkTypeResolver>,
    private val deviceInfoProvider: Provider<DeviceInfoProvider>,
    private val appInfoHelper: Provider<ApplicationInfoHelper>,
    private val config: Provider<CoreConfig>,
    private val moshi: Provider<TapsellMoshi>,
    private val serviceGenerator: Provider<ServiceGenerator>,
) : Factory<AdNetworkConfigRepository> {
    /**
     * The repository needs network type, device info, app info, config, Moshi and the service
     * generator; ReportManager and WaterfallDependencies receive it through their providers.
     */
    override fun get() = AdNetworkConfigRepository(
        networkTypeResolver.get(), deviceInfoProvider.get(), appInfoHelper.get(), config.get(), moshi.get(),
        serviceGenerator.get()
    )
}

/** The waterfalls. */
internal class ReadyHandler_Factory(
    private val coreLifecycle: Provider<CoreLifecycle>,
    private val repository: Provider<AdNetworkConfigRepository>,
    private val taskScheduler: Provider<TaskScheduler>,
    private val lifecycle: Provider<MediatorLifecycle>,
    private val config: Provider<CoreConfig>,
    private val storage: Provider<TapsellStorage>,
) : Factory<WaterfallDependencies> {
    /**
     * Builds WaterfallDependencies from the core lifecycle, repository, scheduler, mediator
     * lifecycle, config and storage; the request engine takes it as its first argument.
     */
    override fun get() = WaterfallDependencies(
        coreLifecycle.get(), repository.get(), taskScheduler.get(), lifecycle.get(), config.get(), storage.get()
    )
}

/** The per-request store. */
internal class ResponseSourceFactory : Factory<ResponseSource> {
    /**
     * A fresh ResponseSource with empty maps and relays on each call.
     */
    override fun get() = ResponseSource()

    companion object {
        // Stateless, so one factory instance is shared.
        @JvmField
        val INSTANCE = ResponseSourceFactory()
    }
}

/** The requests' sub-requests and assigned networks, on the per-request store. */
internal class ResponseCacheFactory(private val source: Provider<ResponseSource>) : Factory<ResponseCache> {
    /**
     * Wraps the store from its provider; the request engine, fill registry and reports share
     * request data only when they receive the same ResponseCache.
     */
    override fun get() = ResponseCache(source.get())
}

/** The stored consent. */
internal class UserConsentStoreFactory(private val storage: Provider<TapsellStorage>) : Factory<ConsentStorage> {
    /**
     * ConsentStorage is built on the core's TapsellStorage.
     */
    override fun get() = ConsentStorage(storage.get())
}

/** The consent manager. */
internal class UserConsentSourceFactory(
    private val context: Provider<Context>,
    private val storage: Provider<ConsentStorage>,
    private val appInfoHelper: Provider<ApplicationInfoHelper>,
) : Factory<ConsentManager> {
    /**
     * The consent manager takes the context, the consent storage built above, and the app info.
     */
    override fun get() = ConsentManager(context.get(), storage.get(), appInfoHelper.get())
}

/** A consent courier (a new one each time). */
internal class UserConsentCourierFactory(
    private val consentManager: Provider<ConsentManager>,
    private val coreLifecycle: Provider<CoreLifecycle>,
    private val lifecycle: Provider<MediatorLifecycle>,
) : Factory<UserConsentCourier> {
    /**
     * Gives the courier the consent manager and both lifecycles.
     */
    override fun get() = UserConsentCourier(consentManager.get(), coreLifecycle.get(), lifecycle.get())
}

/** The request engine. */
internal class AdRequestHandlerFactory(
    private val dependencies: Provider<WaterfallDependencies>,
    private val requestStore: Provider<ResponseCache>,
    private val registry: Provider<AdapterProvider>,
    private val networkTypeResolver: Provider<NetworkTypeResolver>,
    private val userConsentCourier: Provider<UserConsentCourier>,
    private val config: Provider<CoreConfig>,
) : Factory<AdRequestManager> {
    /**
     * The request engine's six dependencies, including a courier from UserConsentCourierFactory,
     * are resolved together when it is built.
     */
    override fun get() = AdRequestManager(
        dependencies.get(), requestStore.get(), registry.get(), networkTypeResolver.get(), userConsentCourier.get(),
        config.get()
    )
}

/** The debounced requests of the bridge. */
internal class AdRequesterFactory(
    private val requestManager: Provider<AdRequestManager>,
    private val config: Provider<CoreConfig>,
) : Factory<AdRequester> {
    /**
     * AdRequester wraps the request engine together with the config.
     */
    override fun get() = AdRequester(requestManager.get(), config.get())
}

/** The filled ads. */
internal class GatewayFactory(private val store: Provider<ResponseCache>) : Factory<AdFillRegistry> {
    /**
     * AdFillRegistry is built on a ResponseCache, the same type the request engine receives.
     */
    override fun get() = AdFillRegistry(store.get())
}

/** The context that shows use. */
internal class GdprManagerFactory(private val context: Provider<Context>) : Factory<Context> {
    /**
     * Returns the context from its provider unchanged; no new object is made.
     */
    override fun get(): Context = context.get()
}

/** The reports. */
internal class ReportManagerFactory(
    private val taskScheduler: Provider<TaskScheduler>,
    private val repository: Provider<AdNetworkConfigRepository>,
    private val config: Provider<CoreConfig>,
    private val requestStore: Provider<ResponseCache>,
    private val timeInfoProvider: Provider<DeviceTimeInfoProvider>,
    private val moshi: Provider<TapsellMoshi>,
    private val storage: Provider<TapsellStorage>,
) : Factory<ReportManager> {
    /**
     * Seven dependencies in constructor order: scheduler, repository, config, request store,
     * device time info, Moshi, storage.
     */
    override fun get() = ReportManager(
        taskScheduler.get(), repository.get(), config.get(), requestStore.get(), timeInfoProvider.get(), moshi.get(),
        storage.get()
    )
}

/** What shows need. */
internal class ShowHandlerFactory(
    private val fills: Provider<AdFillRegistry>,
    private val registry: Provider<AdapterProvider>,
    private val context: Provider<Context>,
    private val reportManager: Provider<ReportManager>,
) : Factory<AdNetworkManager> {
    /**
     * AdNetworkManager combines fills, the adapter registry, the context and reports.
     */
    override fun get() = AdNetworkManager(fills.get(), registry.get(), context.get(), reportManager.get())
}

/** The debounced shows of the bridge. */
internal class AdShowManagerFactory(
    private val adNetworkManager: Provider<AdNetworkManager>,
    private val config: Provider<CoreConfig>,
) : Factory<AdShowManager> {
    /**
     * AdShowManager wraps AdNetworkManager with the config, as AdRequester wraps the request
     * engine.
     */
    override fun get() = AdShowManager(adNetworkManager.get(), config.get())
}

/** The ad networks' display names. */
internal class MediationInfoAdapterFactory : Factory<MediationInfoAdapter> {
    /**
     * MediationInfoAdapter needs nothing, so each call is a plain constructor call.
     */
    override fun get() = MediationInfoAdapter()

    companion object {
        @JvmField
        val INSTANCE = MediationInfoAdapterFactory()
    }
}

/** The initialization notifier. */
internal class InitializationNotifierFactory(
    private val coreLifecycle: Provider<CoreLifecycle>,
    private val lifecycle: Provider<MediatorLifecycle>,
) : Factory<InitializationNotifier> {
    /**
     * InitializationNotifier takes both lifecycles.
     */
    override fun get() = InitializationNotifier(coreLifecycle.get(), lifecycle.get())
}

/** The proxy selector. */
internal class LifecycleTrackerFactory(private val config: Provider<CoreConfig>) : Factory<MediationProxySelector> {
    /**
     * MediationProxySelector is built from the config; ErrorReporterFactory in
     * MediatorComponentGetters.kt also takes one.
     */
    override fun get() = MediationProxySelector(config.get())
}

/** The Unity game object's gateway. */
internal class UnityGatewayFactory : Factory<UnityGateway> {
    /**
     * A new, empty UnityGateway on each call.
     */
    override fun get() = UnityGateway()

    companion object {
        @JvmField
        val INSTANCE = UnityGatewayFactory()
    }
}

/** The Unity messages' sender. */
internal class UnityCommunicatorFactory(
    private val gateway: Provider<UnityGateway>,
    private val moshi: Provider<TapsellMoshi>,
) : Factory<UnityCommunicator> {
    /**
     * UnityCommunicator gets the gateway and TapsellMoshi.
     */
    override fun get() = UnityCommunicator(gateway.get(), moshi.get())
}
