/*
 * Builds billboard objects for Dagger by hand, taking core services such as the task scheduler,
 * Moshi, storage, lifecycle, user id, device info and service generator from CoreComponent.
 * TriggerScheduler feeds ElementBinder, which feeds DimLayerController, and TriggerScheduler also
 * goes to CallbackDispatcher. BillboardApiRepository and ConfigStore are shared inputs of the
 * report, config and event-sending objects.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import dagger.Module
import dagger.Provides
import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher
import ir.tapsell.mediation.billboard.ad.draw.AbstractOnboardAdsHolder
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler
import ir.tapsell.mediation.billboard.ad.element.AdElementStore
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import okhttp3.OkHttpClient

/**
 * The billboard's bindings that have no injectable constructor.
 */
@Module
internal object BillboardModule {
    /**
     * Like every binding here it is unscoped, so each injection of BillboardApiRepository calls
     * this method and gets a new instance.
     */
    @Provides
    fun apiRepository(core: CoreComponent, config: ConfigStore) = BillboardApiRepository(
        ElementFactory, core.deviceInfoModelProvider(), config, core.tapsellMoshi(), core.serviceGenerator()
    )

    /** Glide or Coil when the app has them, else OkHttp. */
    @Provides
    fun imageLoader(context: Context, client: OkHttpClient): ImageLoader2 =
        ImageLoaderFactory.create("Glide", EmptyStateFactory)
            ?: ImageLoaderFactory.create("Coil", ElementFactoryLambda(ImageLoaderFactory(context, client)))
            ?: OkHttpImageLoader(client)

    /**
     * Asks for the concrete TaskSchedulerImpl, while callbackDispatcher asks for TaskScheduler, so
     * the graph must supply both types.
     */
    @Provides
    fun triggerScheduler(
        stateNotifier: AdStateNotifier, elementStore: AdElementStore,
        videoRegistry: VideoPlaybackNotifier, taskScheduler: TaskSchedulerImpl,
    ) = TriggerScheduler(stateNotifier, elementStore, videoRegistry, taskScheduler)

    /**
     * Because the TriggerScheduler binding is unscoped, this binder and callbackDispatcher each
     * receive their own scheduler instance.
     */
    @Provides
    fun elementBinder(context: Context, scheduler: TriggerScheduler) = ElementBinder(context, scheduler)

    @Provides
    fun dimLayerController(context: Context, binder: ElementBinder) = DimLayerController(context, binder)

    @Provides
    fun callbackDispatcher(
        stateNotifier: AdStateNotifier, elementStore: AdElementStore, holder: AbstractOnboardAdsHolder,
        scheduler: TriggerScheduler, taskScheduler: TaskScheduler,
    ) = CallbackDispatcher(stateNotifier, elementStore, holder, scheduler, taskScheduler)

    /**
     * Its task scheduler comes from CoreComponent, not from the graph as in callbackDispatcher.
     */
    @Provides
    fun callbackReportManager(core: CoreComponent, repository: BillboardApiRepository, config: ConfigStore) =
        CallbackReportManager(core.taskScheduler(), repository, config, core.tapsellMoshi(), core.tapsellStorage())

    @Provides
    fun configManager(core: CoreComponent, repository: BillboardApiRepository, config: ConfigStore) =
        BillboardConfigManager(core.taskScheduler(), repository, config, core.coreLifecycle(), core.userIdProvider())

    @Provides
    fun onboardAdsContext(context: Context, stateNotifier: AdStateNotifier, holder: AbstractOnboardAdsHolder) =
        OnboardAdsContext(context, stateNotifier, holder)

    /**
     * PostEventsUseCase.send reads eventRequestChunkCount from this ConfigStore.
     */
    @Provides
    fun eventSender(store: EventStore, repository: BillboardApiRepository, config: ConfigStore) =
        PostEventsUseCase(store, repository, config)
}
