/*
 * Bootstraps the SDK from a ContentProvider's onCreate, which the platform calls when it creates
 * the provider. onCreate wires a graph of Dagger providers out of the application context and
 * reads ManifestConfig from that graph. If the manifest's auto-init flag is on, it hands off to
 * Initializer.initialize. The data methods return null or zero, so the provider serves no content.
 */
package ir.tapsell.mediation.core.internal.init

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.util.Log
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.AppInfoConsumerFactory
import ir.tapsell.mediation.core.internal.AppInfoFactory
import ir.tapsell.mediation.core.internal.CompositeConsumerFactory
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.CoreLifecycle
import ir.tapsell.mediation.core.internal.LogcatLogHandler
import ir.tapsell.mediation.core.moshi.TapsellMoshi

import ir.tapsell.mediation.core.internal.CompositeServiceFactory
import ir.tapsell.mediation.core.internal.ContextScopedFactory
import ir.tapsell.mediation.core.internal.OkHttpClientFactory
import ir.tapsell.mediation.core.internal.CoreContextFactory
import ir.tapsell.mediation.core.internal.CoreServiceFactory
import ir.tapsell.mediation.core.internal.CoreSingletonFactory
import ir.tapsell.mediation.core.internal.ManifestConfig
import ir.tapsell.mediation.core.internal.ManifestConfigFactory
import ir.tapsell.mediation.core.internal.ScopedServiceFactory
import ir.tapsell.mediation.core.internal.SharedServiceConsumerFactory
import ir.tapsell.mediation.core.internal.SharedServiceFactory
import ir.tapsell.mediation.core.internal.SharedSingletonFactory
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import dagger.internal.Preconditions
import dagger.internal.SingleCheck

/**
 * Auto-initialization bootstrap for the Tapsell SDK.
 */
internal class InitProvider : ContentProvider() {

    /**
     * Every path returns true, so the provider always reports a successful creation, even when it
     * skips initialization.
     */
    override fun onCreate(): Boolean {
        val context = context
        // A missing context only logs a warning. Nothing is built and the SDK is not initialized
        // here.
        if (context == null) {
            Log.w(
                LogTag.T_TAPSELL(),
                "Tapsell Initializer: context is null, skipping auto-initialization."
            )
            return true
        }

        // Builds the core dependency graph needed to read the manifest configuration
        val appContext = Preconditions.checkNotNull(context)
        // This throws if the instance is null. The null case has already returned above, so this
        // check passes here.
        Preconditions.checkBuilderRequirement(appContext, Context::class.java)
        // DoubleCheck.provider memoizes the first get() result behind thread-safe locking.
        // SingleCheck.provider below also memoizes, but concurrent callers may create the instance
        // more than once.
        val coreSingletonProvider = DoubleCheck.provider<CoreLifecycle>(CoreSingletonFactory.INSTANCE)
        val sharedSingletonProvider = DoubleCheck.provider<TapsellMoshi>(SharedSingletonFactory.INSTANCE)
        // InstanceFactory hands back the same application context on every get(). Each factory
        // below that takes contextFactory shares that one context.
        val contextFactory = InstanceFactory.create(appContext)
        val contextScopedFactory = ContextScopedFactory(sharedSingletonProvider, contextFactory)
        val scopedServiceProvider = SingleCheck.provider(ScopedServiceFactory(contextScopedFactory))
        DoubleCheck.provider(OkHttpClientFactory(contextFactory, scopedServiceProvider))

        val coreServiceProvider = SingleCheck.provider(
            CoreServiceFactory(contextFactory, coreSingletonProvider, contextScopedFactory)
        )
        // AppInfoFactory is not memoized. Both AppInfoConsumerFactory and ManifestConfigFactory
        // draw from this same factory instance.
        val appInfoFactory = AppInfoFactory(contextFactory)
        SingleCheck.provider(AppInfoConsumerFactory(contextFactory, appInfoFactory))
        val sharedServiceProvider = DoubleCheck.provider<CoreConfig>(
            SharedServiceFactory(sharedSingletonProvider, contextScopedFactory)
        )
        // Wrapping ManifestConfigFactory in DoubleCheck means the configuration is built on the
        // first get() below and reused after that.
        val manifestConfigProvider = DoubleCheck.provider<ManifestConfig>(ManifestConfigFactory(appInfoFactory))
        DoubleCheck.provider<LogcatLogHandler>(SharedServiceConsumerFactory(sharedServiceProvider))
        SingleCheck.provider(CoreContextFactory(coreSingletonProvider, contextFactory))
        val compositeServiceFactory = CompositeServiceFactory(
            coreSingletonProvider,
            scopedServiceProvider,
            coreServiceProvider,
            sharedServiceProvider
        )
        SingleCheck.provider(
            CompositeConsumerFactory(
                coreServiceProvider,
                sharedServiceProvider,
                coreSingletonProvider,
                compositeServiceFactory
            )
        )

        // This get() triggers the lazy construction of ManifestConfig through
        // ManifestConfigFactory and appInfoFactory.
        val manifestConfig: ManifestConfig = manifestConfigProvider.get()
        // The flag's value decides the branch. When it is true, initialization runs synchronously
        // inside onCreate. When it is false, the SDK is left for another caller of
        // Initializer.initialize.
        if (manifestConfig.autoInitEnabled.value) {
            Initializer.initialize(context)
        } else {
            Log.i(LogTag.T_TAPSELL(), "Tapsell auto-initialization disabled by manifest flag.")
        }

        return true
    }

    /**
     * Queries always yield no cursor, because the provider exposes no data.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = null

    /**
     * No MIME type is reported for any URI.
     */
    override fun getType(uri: Uri): String? = null

    /**
     * Inserts are ignored and return no new URI.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    /**
     * Deletes and updates report zero affected rows, and nothing is changed.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int = 0
}
