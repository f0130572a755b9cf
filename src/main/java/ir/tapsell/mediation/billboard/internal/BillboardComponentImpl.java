/*
 * Builds the billboard module's object graph from the core component and an onboard-ads holder. It
 * hands objects out in two ways: through accessors, or by filling fields of objects it doesn't
 * create, such as the initializer, tasks, elements and the full-screen activity. The constructor
 * only creates providers. No object exists until a provider's get is first called, and that call
 * first builds the object's dependencies through their own providers. The AdStateNotifier is the
 * hub: most classes in the graph take that one instance.
 */
package ir.tapsell.mediation.billboard.internal;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import ir.tapsell.mediation.billboard.BillboardCoreInitializer;
import ir.tapsell.mediation.billboard.ad.FullScreenAdActivity;
import ir.tapsell.mediation.billboard.ad.ShowCourier;
import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher;
import ir.tapsell.mediation.billboard.ad.draw.AbstractOnboardAdsHolder;
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerScheduler;
import ir.tapsell.mediation.billboard.ad.element.AdElementStore;
import ir.tapsell.mediation.billboard.ad.element.OnClickNotifier;
import ir.tapsell.mediation.billboard.ad.element.button.ButtonElement;
import ir.tapsell.mediation.billboard.ad.element.image.ImageElement;
import ir.tapsell.mediation.billboard.ad.event.EventPosterTask;
import ir.tapsell.mediation.billboard.ad.load.AdLoader;
import ir.tapsell.mediation.billboard.ad.load.AvailableAdsHolder;
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier;
import ir.tapsell.mediation.billboard.di.BillboardComponent;
import ir.tapsell.mediation.billboard.tasks.CallbackCallerTask;
import ir.tapsell.mediation.core.di.CoreComponent;

import org.jetbrains.annotations.NotNull;

/**
 * The billboard graph, on the core component and the app's onboard-ads holder. Every Provider is
 * wrapped in DoubleCheck, so the component gives one instance of each class, shared by all
 * accessors and injection points; an instance is made on first use.
 */
public final class BillboardComponentImpl implements BillboardComponent {
    /**
     * Kept for the calls that go straight to the core (Moshi, storage, task scheduler, OkHttp
     * client) and for module factory methods that take the whole core.
     */
    public final CoreComponent core;
    /**
     * Method reference to core.context, so every get asks the core; nothing is cached at this
     * level.
     */
    public final Provider<Context> contextProvider;
    /**
     * Returns the constructor's holder on every get; the graph never creates a holder of its own.
     */
    public final Provider<AbstractOnboardAdsHolder> holderProvider;
    public final Provider<AdStateNotifier> stateNotifierProvider;
    public final Provider<ConfigStore> configStoreProvider;
    public final Provider<BillboardApiRepository> apiRepositoryProvider;
    public final Provider<AdSizeRegistry> adSizeRegistryProvider;
    public final Provider<AvailableAdsHolder> availableAdsHolderProvider;
    public final Provider<AdLoader> adLoaderProvider;
    public final Provider<AdElementStore> elementStoreProvider;
    public final Provider<OnClickNotifier> onClickNotifierProvider;
    public final Provider<VideoPlaybackNotifier> videoRegistryProvider;
    /**
     * This package's TaskSchedulerImpl, separate from the core's task scheduler that Billboard and
     * the callback dispatcher receive.
     */
    public final Provider<TaskSchedulerImpl> triggerTasksProvider;
    public final Provider<TriggerScheduler> triggerSchedulerProvider;
    public final Provider<ElementBinder> elementBinderProvider;
    public final Provider<DimLayerController> dimLayerControllerProvider;
    public final Provider<BackButtonClickListener> backButtonClickListenerProvider;
    public final Provider<OrientationChangeNotifier> orientationChangeNotifierProvider;
    public final Provider<ShowCourier> showCourierProvider;
    public final Provider<CallbackReportManager> callbackReportManagerProvider;
    public final Provider<BillboardConfigManager> configManagerProvider;
    public final Provider<ImpressionDetector> impressionDetectorProvider;
    public final Provider<OnboardAdsContext> onboardAdsContextProvider;
    public final Provider<OnboardController> onboardControllerProvider;
    public final Provider<EventStore> eventStoreProvider;
    public final Provider<Billboard> billboardProvider;
    public final Provider<CallbackDispatcher> callbackDispatcherProvider;
    public final Provider<PostEventsUseCase> eventSenderProvider;
    public final Provider<ProgressNotifier> progressNotifierProvider;
    public final Provider<ActionRelayRegistry> actionRelayRegistryProvider;
    public final Provider<ImageLoader2> imageLoaderProvider;

    public BillboardComponentImpl(@NotNull CoreComponent core, @NotNull AbstractOnboardAdsHolder holder) {
        // The module object supplies the factory methods for the api repository, trigger
        // scheduler, binder, controllers, managers, dispatcher, event sender and image loader; the
        // other classes are created with new.
        BillboardModule module = BillboardModule.INSTANCE;
        this.core = core;
        contextProvider = core::context;
        holderProvider = () -> holder;
        // Destroy cleanups registered by AdSizeRegistry and AdElementStore land on this one
        // notifier, the same instance the activity, controllers and dispatcher receive.
        stateNotifierProvider = DoubleCheck.provider(AdStateNotifier::new);
        // Moshi and storage are fetched from the core when the store is built, not through
        // providers; EventStore gets them the same way.
        configStoreProvider = DoubleCheck.provider(() -> new ConfigStore(core.tapsellMoshi(), core.tapsellStorage()));
        apiRepositoryProvider = DoubleCheck.provider(() -> module.apiRepository(core, configStoreProvider.get()));
        adSizeRegistryProvider = DoubleCheck.provider(() -> new AdSizeRegistry(stateNotifierProvider.get()));
        availableAdsHolderProvider = DoubleCheck.provider(() -> new AvailableAdsHolder(adSizeRegistryProvider.get()));
        // For example, the first adLoader() call builds, in this order, the config store, api
        // repository, notifier, size registry and available-ads holder, then the loader; later
        // calls return the cached loader.
        adLoaderProvider = DoubleCheck.provider(() -> new AdLoader(apiRepositoryProvider.get(), availableAdsHolderProvider.get()));
        elementStoreProvider = DoubleCheck.provider(() -> new AdElementStore(stateNotifierProvider.get()));
        onClickNotifierProvider = DoubleCheck.provider(() -> new OnClickNotifier(elementStoreProvider.get(), stateNotifierProvider.get()));
        videoRegistryProvider = DoubleCheck.provider(() -> new VideoPlaybackNotifier(stateNotifierProvider.get()));
        // Has no dependencies, and only the trigger scheduler below uses it.
        triggerTasksProvider = DoubleCheck.provider(TaskSchedulerImpl::new);
        // The element binder, the dim layer controller and the callback dispatcher all depend on
        // this scheduler, so building any of them also builds the video notifier and the trigger
        // tasks.
        triggerSchedulerProvider = DoubleCheck.provider(() -> module.triggerScheduler(stateNotifierProvider.get(),
                elementStoreProvider.get(), videoRegistryProvider.get(), triggerTasksProvider.get()));
        elementBinderProvider = DoubleCheck.provider(() -> module.elementBinder(contextProvider.get(), triggerSchedulerProvider.get()));
        dimLayerControllerProvider = DoubleCheck.provider(() -> module.dimLayerController(contextProvider.get(), elementBinderProvider.get()));
        backButtonClickListenerProvider = DoubleCheck.provider(() -> new BackButtonClickListener(stateNotifierProvider.get()));
        orientationChangeNotifierProvider = DoubleCheck.provider(() -> new OrientationChangeNotifier(stateNotifierProvider.get()));
        // Receives the same available-ads holder instance that the ad loader receives.
        showCourierProvider = DoubleCheck.provider(() -> new ShowCourier(contextProvider.get(), availableAdsHolderProvider.get(),
                holderProvider.get(), stateNotifierProvider.get()));
        // The callback report manager, config manager and event sender share one api repository
        // and one config store.
        callbackReportManagerProvider = DoubleCheck.provider(() -> module.callbackReportManager(core, apiRepositoryProvider.get(),
                configStoreProvider.get()));
        configManagerProvider = DoubleCheck.provider(() -> module.configManager(core, apiRepositoryProvider.get(), configStoreProvider.get()));
        impressionDetectorProvider = DoubleCheck.provider(() -> new ImpressionDetector(contextProvider.get(), stateNotifierProvider.get(),
                holderProvider.get()));
        onboardAdsContextProvider = DoubleCheck.provider(() -> module.onboardAdsContext(contextProvider.get(), stateNotifierProvider.get(),
                holderProvider.get()));
        onboardControllerProvider = DoubleCheck.provider(() -> new OnboardController(holderProvider.get(), stateNotifierProvider.get()));
        eventStoreProvider = DoubleCheck.provider(() -> new EventStore(configStoreProvider.get(), core.tapsellMoshi(), core.tapsellStorage()));
        billboardProvider = DoubleCheck.provider(() -> new Billboard(configStoreProvider.get(), eventStoreProvider.get(),
                stateNotifierProvider.get(), core.taskScheduler(), holderProvider.get()));
        callbackDispatcherProvider = DoubleCheck.provider(() -> module.callbackDispatcher(stateNotifierProvider.get(),
                elementStoreProvider.get(), holderProvider.get(), triggerSchedulerProvider.get(), core.taskScheduler()));
        eventSenderProvider = DoubleCheck.provider(() -> module.eventSender(eventStoreProvider.get(), apiRepositoryProvider.get(),
                configStoreProvider.get()));
        progressNotifierProvider = DoubleCheck.provider(() -> new ProgressNotifier(stateNotifierProvider.get()));
        actionRelayRegistryProvider = DoubleCheck.provider(() -> new ActionRelayRegistry(stateNotifierProvider.get()));
        // The image loader receives the core's OkHttp client rather than one of its own.
        imageLoaderProvider = DoubleCheck.provider(() -> module.imageLoader(contextProvider.get(), core.okhttpClient()));
    }

    /**
     * The initializer is not created by the graph, so its nine fields are filled here. These gets
     * pull in most of the graph, including the api repository, the config store and the trigger
     * scheduler chain behind the callback dispatcher.
     */
    @Override
    public void inject(@NotNull BillboardCoreInitializer initializer) {
        initializer.callbackReporter = callbackReportManagerProvider.get();
        initializer.impressionDetector = impressionDetectorProvider.get();
        initializer.configProvider = configManagerProvider.get();
        initializer.orientationChangeNotifier = orientationChangeNotifierProvider.get();
        initializer.adDrawer = onboardAdsContextProvider.get();
        initializer.backButtonClickListener = backButtonClickListenerProvider.get();
        initializer.rewardNotifier = onboardControllerProvider.get();
        initializer.eventCoordinator = billboardProvider.get();
        initializer.callbackCaller = callbackDispatcherProvider.get();
    }

    @NotNull
    @Override
    public BillboardConfigManager configProvider() {
        return configManagerProvider.get();
    }

    @NotNull
    @Override
    public AvailableAdsHolder availableAdsHolder() {
        return availableAdsHolderProvider.get();
    }

    @NotNull
    @Override
    public AdLoader adLoader() {
        return adLoaderProvider.get();
    }

    @NotNull
    @Override
    public AdStateNotifier adStateNotifier() {
        return stateNotifierProvider.get();
    }

    /**
     * Accessor names differ from the types they return; this one returns the AdElementStore, as
     * pauseLayoutDrawer returns the DimLayerController. Each returns the shared instance.
     */
    @NotNull
    @Override
    public AdElementStore elementStateNotifier() {
        return elementStoreProvider.get();
    }

    @Override
    public void inject(@NotNull WebviewAdElement element) {
        element.adMutationNotifier = actionRelayRegistryProvider.get();
    }

    @Override
    public void inject(@NotNull CallbackCallerTask task) {
        task.networkCourier = apiRepositoryProvider.get();
        task.callbackReporter = callbackReportManagerProvider.get();
    }

    @Override
    public void inject(@NotNull EventPosterTask task) {
        task.postEventsUseCase = eventSenderProvider.get();
    }

    @NotNull
    @Override
    public OnClickNotifier onClickNotifier() {
        return onClickNotifierProvider.get();
    }

    @NotNull
    @Override
    public TriggerScheduler triggerResolver() {
        return triggerSchedulerProvider.get();
    }

    @NotNull
    @Override
    public AdSizeRegistry bannerAdSizeHolder() {
        return adSizeRegistryProvider.get();
    }

    /**
     * Button, video and progress elements share one ProgressNotifier.
     */
    @Override
    public void inject(@NotNull ButtonElement element) {
        element.progressNotifier = progressNotifierProvider.get();
    }

    @Override
    public void inject(@NotNull VideoElement element) {
        element.progressNotifier = progressNotifierProvider.get();
        // The same VideoPlaybackNotifier instance that the trigger scheduler was built with.
        element.videoPlaybackNotifier = videoRegistryProvider.get();
        element.mutationNotifier = actionRelayRegistryProvider.get();
    }

    @Override
    public void inject(@NotNull ProgressElement element) {
        element.progressNotifier = progressNotifierProvider.get();
    }

    @Override
    public void inject(@NotNull ImageElement element) {
        element.imageLoader = imageLoaderProvider.get();
    }

    @Override
    public void inject(@NotNull IconElement element) {
        element.mutationNotifier = actionRelayRegistryProvider.get();
    }

    @NotNull
    @Override
    public DimLayerController pauseLayoutDrawer() {
        return dimLayerControllerProvider.get();
    }

    @NotNull
    @Override
    public BackButtonClickListener backButtonClickListener() {
        return backButtonClickListenerProvider.get();
    }

    /**
     * The system creates the activity, not the graph, so its four fields come from here. The
     * notifier and the back-button listener are the module-wide instances.
     */
    @Override
    public void inject(@NotNull FullScreenAdActivity activity) {
        activity.onboardAdsHolder = holderProvider.get();
        activity.stateHolder = stateNotifierProvider.get();
        activity.orientationChangeNotifier = orientationChangeNotifierProvider.get();
        activity.backButtonClickNotifier = backButtonClickListenerProvider.get();
    }

    @NotNull
    @Override
    public ElementBinder layoutDrawHelper() {
        return elementBinderProvider.get();
    }

    @NotNull
    @Override
    public OrientationChangeNotifier orientationChangeNotifier() {
        return orientationChangeNotifierProvider.get();
    }

    @NotNull
    @Override
    public ShowCourier showCourier() {
        return showCourierProvider.get();
    }

    @NotNull
    @Override
    public CallbackReportManager callbackReporter() {
        return callbackReportManagerProvider.get();
    }
}
