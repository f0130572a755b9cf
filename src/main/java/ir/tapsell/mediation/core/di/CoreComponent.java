/*
 * Dagger component that builds the core SDK object graph, using the NetworkInterceptors module
 * plus the @Inject constructors of classes such as CoreConfig and CoreLifecycle. Callers read
 * shared services from the getters, for example config, lifecycle gates, device and app helpers,
 * the OkHttp client, Moshi wrapper, storage and task scheduler. The inject methods fill @Inject
 * members of InitProvider, CoreInitializer and the two task classes, which are built outside the
 * graph. It also extends TapsellModuleComponent, so it can be handed around wherever that type is
 * expected.
 */
package ir.tapsell.mediation.core.di;

import android.content.Context;

import ir.tapsell.mediation.core.CoreInitializer;
import ir.tapsell.mediation.core.internal.CoreConfig;
import ir.tapsell.mediation.core.internal.CoreLifecycle;
import ir.tapsell.mediation.core.internal.NetworkInterceptors;
import ir.tapsell.mediation.core.internal.TapsellStorage;
import ir.tapsell.mediation.core.internal.init.InitProvider;
import ir.tapsell.mediation.core.internal.init.TapsellModuleComponent;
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
import dagger.Component;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

@Component(modules = NetworkInterceptors.class)
public interface CoreComponent extends TapsellModuleComponent {
    @NotNull
    CoreConfig tapsellConfig();

    @NotNull
    CoreLifecycle coreLifecycle();

    @NotNull
    Context context();

    @NotNull
    UserIdProvider userIdProvider();

    @NotNull
    DeviceIdHelper deviceIdHelper();

    @NotNull
    DeviceInfoHelper deviceInfoHelper();

    @NotNull
    ApplicationInfoHelper applicationInfoHelper();

    @NotNull
    GoogleServicesHelper googleServicesHelper();

    @NotNull
    OkHttpClient okhttpClient();

    @NotNull
    TapsellMoshi tapsellMoshi();

    @NotNull
    ServiceGenerator serviceGenerator();

    @NotNull
    DeviceInfoModelProvider deviceInfoModelProvider();

    @NotNull
    TapsellStorage tapsellStorage();

    @NotNull
    TaskScheduler taskScheduler();

    void inject(@NotNull InitProvider initProvider);

    void inject(@NotNull CoreInitializer coreInitializer);

    void inject(@NotNull ConfigFetchTask task);

    void inject(@NotNull UserIdRequestTask task);
}
