/*
 * Builds each object of the core graph on demand: every get() first calls get() on the providers
 * of the object's dependencies, left to right, and then constructs a new instance, so nothing here
 * caches a result. Dependencies run one way, with no cycles. CoreLifecycle and TapsellMoshi need
 * no inputs, and storage needs the Moshi and the Context. Config, scheduler and user id types
 * build on storage, ending in CoreDependencies, which bundles the scheduler, config, lifecycle and
 * user id provider. ManifestConfig and GoogleServicesHelper build on ApplicationInfoHelper instead
 * of on storage.
 */
package ir.tapsell.mediation.core.internal

import android.content.Context
import dagger.internal.Factory
import dagger.internal.Provider
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.user.UserIdProvider
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper
import ir.tapsell.mediation.core.utils.GoogleServicesHelper

/*
 * The factories of the core graph: each builds one class of the graph from the providers of its
 * dependencies. InitProvider and CoreComponentImpl wire them.
 */

/** The core lifecycle. */
internal class CoreSingletonFactory : Factory<CoreLifecycle> {
    /**
     * Each call returns a new CoreLifecycle, not a cached one.
     */
    override fun get() = CoreLifecycle()

    companion object {
        // @JvmField makes INSTANCE a plain static field, so Java wiring reads it without a getter;
        // the factory has no state, so one shared instance is enough.
        @JvmField
        val INSTANCE = CoreSingletonFactory()
    }
}

/** The SDK's Moshi. */
internal class SharedSingletonFactory : Factory<TapsellMoshi> {
    override fun get() = TapsellMoshi()

    companion object {
        @JvmField
        val INSTANCE = SharedSingletonFactory()
    }
}

/** The storage. */
internal class ContextScopedFactory(
    private val moshi: Provider<TapsellMoshi>,
    private val context: Provider<Context>,
) : Factory<TapsellStorage> {
    /**
     * Context is passed before Moshi, the reverse of this factory's own parameter order, because
     * TapsellStorage's constructor takes (context, moshi).
     */
    override fun get() = TapsellStorage(context.get(), moshi.get())
}

/** The stored user id. */
internal class ScopedServiceFactory(
    private val storage: Provider<TapsellStorage>,
) : Factory<UserIdStorage> {
    override fun get() = UserIdStorage(storage.get())
}

/** The task scheduler. */
internal class CoreServiceFactory(
    private val context: Provider<Context>,
    private val lifecycle: Provider<CoreLifecycle>,
    private val storage: Provider<TapsellStorage>,
) : Factory<TaskScheduler> {
    override fun get() = TaskScheduler(context.get(), lifecycle.get(), storage.get())
}

/** The app's package information. */
internal class AppInfoFactory(
    private val context: Provider<Context>,
) : Factory<ApplicationInfoHelper> {
    override fun get() = ApplicationInfoHelper(context.get())
}

/** The Google Play services information. */
internal class AppInfoConsumerFactory(
    private val context: Provider<Context>,
    private val appInfo: Provider<ApplicationInfoHelper>,
) : Factory<GoogleServicesHelper> {
    override fun get() = GoogleServicesHelper(context.get(), appInfo.get())
}

/** The SDK config. */
internal class SharedServiceFactory(
    private val moshi: Provider<TapsellMoshi>,
    private val storage: Provider<TapsellStorage>,
) : Factory<CoreConfig> {
    override fun get() = CoreConfig(moshi.get(), storage.get())
}

/** What the manifest configures. */
internal class ManifestConfigFactory(
    private val appInfo: Provider<ApplicationInfoHelper>,
) : Factory<ManifestConfig> {
    override fun get() = ManifestConfig(appInfo.get())
}

/** The logcat log handler. */
internal class SharedServiceConsumerFactory(
    private val config: Provider<CoreConfig>,
) : Factory<LogcatLogHandler> {
    override fun get() = LogcatLogHandler(config.get())
}

/** The WorkManager check. */
internal class CoreContextFactory(
    private val lifecycle: Provider<CoreLifecycle>,
    private val context: Provider<Context>,
) : Factory<WorkManagerInitChecker> {
    /**
     * The checker takes the Context first and the lifecycle second, the reverse of this factory's
     * parameter order.
     */
    override fun get() = WorkManagerInitChecker(context.get(), lifecycle.get())
}

/** The user id provider. */
internal class CompositeServiceFactory(
    private val lifecycle: Provider<CoreLifecycle>,
    private val userIdStorage: Provider<UserIdStorage>,
    private val taskScheduler: Provider<TaskScheduler>,
    private val config: Provider<CoreConfig>,
) : Factory<UserIdProvider> {
    /**
     * Each call pulls all four dependencies from their providers, so how much of the graph is
     * rebuilt depends on whether those providers return shared objects.
     */
    override fun get() = UserIdProvider(lifecycle.get(), userIdStorage.get(), taskScheduler.get(), config.get())
}

/** The core objects as one value. */
internal class CompositeConsumerFactory(
    private val taskScheduler: Provider<TaskScheduler>,
    private val config: Provider<CoreConfig>,
    private val lifecycle: Provider<CoreLifecycle>,
    private val userIdProvider: Provider<UserIdProvider>,
) : Factory<CoreDependencies> {
    override fun get() = CoreDependencies(taskScheduler.get(), config.get(), lifecycle.get(), userIdProvider.get())
}
