/*
 * Sets up the SDK core. It validates the context, builds the core component from it and injects
 * this initializer's fields. It then installs the crash handler and registers the component under
 * "Core". If a mediation app key is stored, it copies that key into TapsellInternals, and it hands
 * the rest of the setup to the CPU executor. Injection must come first, because the lateinit
 * fields are read later in the same method.
 */
package ir.tapsell.mediation.core

import android.content.Context
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.AppKeyRegisterer
import ir.tapsell.mediation.core.internal.CoreComponentImpl
import ir.tapsell.mediation.core.internal.CoreDependencies
import ir.tapsell.mediation.core.internal.CoreInitAction
import ir.tapsell.mediation.core.internal.log.LogHandler
import ir.tapsell.mediation.core.internal.TapsellCrashHandler
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.WorkManagerInitChecker
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.init.TapsellComponentInitializer
import ir.tapsell.mediation.core.user.UserIdProvider
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper
import ir.tapsell.mediation.core.utils.GoogleServicesHelper
import dagger.internal.Preconditions
import javax.inject.Inject

internal class CoreInitializer internal constructor() : TapsellComponentInitializer() {

    @Inject
    lateinit var tapsellConfigProvider: CoreDependencies

    @Inject
    lateinit var applicationInfoHelper: ApplicationInfoHelper

    @Inject
    lateinit var googleServicesHelper: GoogleServicesHelper

    @Inject
    lateinit var userIdProvider: UserIdProvider

    @Inject
    lateinit var workerManagerInitChecker: WorkManagerInitChecker

    @Inject
    lateinit var logHandler: LogHandler

    @Inject
    lateinit var appKeyRegisterer: AppKeyRegisterer

    override fun initialize(context: Context) {
        // Validate the context before creating the component
        val checkedContext = Preconditions.checkNotNull(context)
        Preconditions.checkBuilderRequirement(checkedContext, Context::class.java)
        val coreComponent = CoreComponentImpl(checkedContext)
        // Fills the lateinit fields; reading appKeyRegisterer before this would throw
        // UninitializedPropertyAccessException.
        coreComponent.inject(this)

        TapsellCrashHandler.install()

        TapsellInternals.registerComponent(
            "Core",
            CoreComponent::class.java,
            coreComponent
        )

        val mediationAppKey = appKeyRegisterer.appKeyProvider.mediationAppKey.value
        // A null key leaves TapsellInternals.mediationAppKey unchanged rather than clearing it.
        mediationAppKey?.let { TapsellInternals.mediationAppKey = it }

        // CoreInitAction receives this already-injected initializer and runs on the CPU executor
        // instead of the calling thread.
        cpuExecutor(CoreInitAction(this))

    }
}
