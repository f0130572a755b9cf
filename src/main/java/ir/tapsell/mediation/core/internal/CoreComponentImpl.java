/*
 * The constructor only wires providers, each given the providers it needs. An object is built on
 * the first get of its provider, which first builds its own inputs in turn. Accessor methods hand
 * out those instances, and the inject methods copy them into fields of CoreInitializer and the two
 * network tasks, so all of them share the same storage, config, scheduler and network stack.
 */
package ir.tapsell.mediation.core.internal;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

import ir.tapsell.mediation.core.CoreInitializer;
import ir.tapsell.mediation.core.di.CoreComponent;
import ir.tapsell.mediation.core.internal.init.InitProvider;
import ir.tapsell.mediation.core.internal.task.TaskScheduler;
import ir.tapsell.mediation.core.moshi.TapsellMoshi;
import ir.tapsell.mediation.core.network.ServiceGenerator;
import ir.tapsell.mediation.core.network.model.DeviceInfoModelProvider;
import ir.tapsell.mediation.core.tasks.ConfigFetchTask;
import ir.tapsell.mediation.core.tasks.UserIdRequestTask;
import ir.tapsell.mediation.core.user.UserIdProvider;
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper;
import ir.tapsell.mediation.core.utils.DeviceIdHelper;
import ir.tapsell.mediation.core.utils.DeviceInfoHelper;
import ir.tapsell.mediation.core.utils.GoogleServicesHelper;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

/**
 * The core graph. Every Provider is wrapped in DoubleCheck, so the component gives one instance
 * of each class, and all accessors and injection points share it. Each factory is given fields
 * assigned above it.
 */
public final class CoreComponentImpl implements CoreComponent {
    /**
     * Holds the Context passed to the constructor; InstanceFactory creates nothing and returns
     * that same object on every get.
     */
    public final Provider<Context> contextProvider;
    public final Provider<CoreLifecycle> lifecycleProvider;
    public final Provider<TapsellMoshi> moshiProvider;
    public final Provider<TapsellStorage> storageProvider;
    public final Provider<UserIdStorage> userIdStorageProvider;
    public final Provider<TaskScheduler> taskSchedulerProvider;
    public final Provider<CoreConfig> configProvider;
    public final Provider<ApplicationInfoHelper> applicationInfoHelperProvider;
    public final Provider<GoogleServicesHelper> googleServicesHelperProvider;
    public final Provider<UserIdProvider> userIdProviderProvider;
    public final Provider<CoreDependencies> dependenciesProvider;
    public final Provider<WorkManagerInitChecker> workManagerInitCheckerProvider;
    public final Provider<LogcatLogHandler> logHandlerProvider;
    public final Provider<ManifestConfig> manifestConfigProvider;
    public final Provider<OkHttpClient> okHttpClientProvider;
    public final Provider<ServiceGenerator> serviceGeneratorProvider;
    public final Provider<DeviceIdHelper> deviceIdHelperProvider;
    public final Provider<DeviceInfoHelper> deviceInfoHelperProvider;
    public final Provider<DeviceInfoModelProvider> deviceInfoModelProviderProvider;
    public final Provider<ApiDataSource> apiDataSourceProvider;

    public CoreComponentImpl(@NotNull Context context) {
        contextProvider = InstanceFactory.create(context);
        // Factories without inputs are used through their single INSTANCE objects.
        lifecycleProvider = DoubleCheck.provider(CoreSingletonFactory.INSTANCE);
        moshiProvider = DoubleCheck.provider(SharedSingletonFactory.INSTANCE);
        // Storage is built from the shared Moshi and the context. It is in turn the source for
        // user-id storage, the task scheduler and the config, and through user-id storage for the
        // HTTP client.
        storageProvider = DoubleCheck.provider(new ContextScopedFactory(moshiProvider, contextProvider));
        userIdStorageProvider = DoubleCheck.provider(new ScopedServiceFactory(storageProvider));
        // The scheduler takes context, lifecycle and storage; UserIdProvider and CoreDependencies
        // below both receive this same instance.
        taskSchedulerProvider = DoubleCheck.provider(new CoreServiceFactory(contextProvider, lifecycleProvider, storageProvider));
        configProvider = DoubleCheck.provider(new SharedServiceFactory(moshiProvider, storageProvider));
        applicationInfoHelperProvider = DoubleCheck.provider(new AppInfoFactory(contextProvider));
        googleServicesHelperProvider = DoubleCheck.provider(new AppInfoConsumerFactory(contextProvider, applicationInfoHelperProvider));
        // The first get here builds lifecycle, user-id storage, scheduler and config on the
        // calling thread if they do not exist yet.
        userIdProviderProvider = DoubleCheck.provider(new CompositeServiceFactory(lifecycleProvider, userIdStorageProvider, taskSchedulerProvider, configProvider));
        dependenciesProvider = DoubleCheck.provider(new CompositeConsumerFactory(taskSchedulerProvider, configProvider, lifecycleProvider, userIdProviderProvider));
        workManagerInitCheckerProvider = DoubleCheck.provider(new CoreContextFactory(lifecycleProvider, contextProvider));
        logHandlerProvider = DoubleCheck.provider(new SharedServiceConsumerFactory(configProvider));
        manifestConfigProvider = DoubleCheck.provider(new ManifestConfigFactory(applicationInfoHelperProvider));
        // The cast holds because contextProvider was created by InstanceFactory.create above.
        okHttpClientProvider = DoubleCheck.provider(new OkHttpClientFactory((InstanceFactory<Context>) contextProvider, userIdStorageProvider));
        // Lambda providers resolve their inputs only when first called. For example, the first
        // ApiDataSource get builds the device-info chain, the HTTP client and the service
        // generator before the data source itself.
        serviceGeneratorProvider = DoubleCheck.provider(() -> new ServiceGenerator(okHttpClientProvider.get()));
        deviceIdHelperProvider = DoubleCheck.provider(() -> new DeviceIdHelper(contextProvider.get()));
        deviceInfoHelperProvider = DoubleCheck.provider(() -> new DeviceInfoHelper(contextProvider.get()));
        // Uses the same ApplicationInfoHelper and GoogleServicesHelper instances that
        // inject(CoreInitializer) assigns.
        deviceInfoModelProviderProvider = DoubleCheck.provider(() -> new DeviceInfoModelProvider(deviceInfoHelperProvider.get(),
                deviceIdHelperProvider.get(), applicationInfoHelperProvider.get(), googleServicesHelperProvider.get(), contextProvider.get()));
        // ApiDataSource draws on device info, config, Moshi and the service generator, which
        // carries the shared OkHttp client.
        apiDataSourceProvider = DoubleCheck.provider(() -> new ApiDataSource(deviceInfoModelProviderProvider.get(),
                configProvider.get(), moshiProvider.get(), serviceGeneratorProvider.get()));
    }

    /**
     * Like every accessor here, returns the shared instance; the first call may build its whole
     * chain of inputs.
     */
    @NotNull
    @Override
    public final CoreConfig tapsellConfig() {
        return configProvider.get();
    }

    @NotNull
    @Override
    public final CoreLifecycle coreLifecycle() {
        return lifecycleProvider.get();
    }

    @NotNull
    @Override
    public final Context context() {
        return contextProvider.get();
    }

    @NotNull
    @Override
    public final UserIdProvider userIdProvider() {
        return userIdProviderProvider.get();
    }

    @NotNull
    @Override
    public final DeviceIdHelper deviceIdHelper() {
        return deviceIdHelperProvider.get();
    }

    @NotNull
    @Override
    public final DeviceInfoHelper deviceInfoHelper() {
        return deviceInfoHelperProvider.get();
    }

    @NotNull
    @Override
    public final ApplicationInfoHelper applicationInfoHelper() {
        return applicationInfoHelperProvider.get();
    }

    @NotNull
    @Override
    public final GoogleServicesHelper googleServicesHelper() {
        return googleServicesHelperProvider.get();
    }

    /**
     * The same client that serviceGenerator and ApiDataSource are built on.
     */
    @NotNull
    @Override
    public final OkHttpClient okhttpClient() {
        return okHttpClientProvider.get();
    }

    @NotNull
    @Override
    public final TapsellMoshi tapsellMoshi() {
        return moshiProvider.get();
    }

    @NotNull
    @Override
    public final ServiceGenerator serviceGenerator() {
        return serviceGeneratorProvider.get();
    }

    @NotNull
    @Override
    public final DeviceInfoModelProvider deviceInfoModelProvider() {
        return deviceInfoModelProviderProvider.get();
    }

    /**
     * The storage that user-id storage, the scheduler, the config and the clock store all read and
     * write.
     */
    @NotNull
    @Override
    public final TapsellStorage tapsellStorage() {
        return storageProvider.get();
    }

    @NotNull
    @Override
    public final TaskScheduler taskScheduler() {
        return taskSchedulerProvider.get();
    }

    @Override
    public final void inject(@NotNull InitProvider initProvider) {
        // The provider has no injected fields.
    }

    @Override
    public final void inject(@NotNull CoreInitializer coreInitializer) {
        // The field named tapsellConfigProvider receives the CoreDependencies instance, as
        // ConfigFetchTask's configProvider does below.
        coreInitializer.tapsellConfigProvider = dependenciesProvider.get();
        coreInitializer.applicationInfoHelper = applicationInfoHelperProvider.get();
        coreInitializer.googleServicesHelper = googleServicesHelperProvider.get();
        coreInitializer.userIdProvider = userIdProviderProvider.get();
        coreInitializer.workerManagerInitChecker = workManagerInitCheckerProvider.get();
        coreInitializer.logHandler = logHandlerProvider.get();
        // Unlike the other fields, this creates a new AppKeyRegisterer on each call, though it
        // wraps the shared ManifestConfig.
        coreInitializer.appKeyRegisterer = new AppKeyRegisterer(manifestConfigProvider.get());
    }

    @Override
    public final void inject(@NotNull ConfigFetchTask task) {
        task.configProvider = dependenciesProvider.get();
        // Both network tasks receive the same ApiDataSource instance.
        task.networkCourier = apiDataSourceProvider.get();
    }

    @Override
    public final void inject(@NotNull UserIdRequestTask task) {
        task.networkCourier = apiDataSourceProvider.get();
    }
}
