/*
 * Wires the Sentry module into the SDK at startup, on top of the already registered Core
 * component. The steps run in a fixed order: fetch Core, build the component from it, register it
 * under "Sentry" and attach its log handler to Tlog. Finally, in the cpuExecutor block, it
 * schedules the periodic report, but only when a DSN is set.
 */
package ir.tapsell.mediation.sentry

import android.content.Context
import dagger.internal.Preconditions
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.core.internal.init.TapsellComponentInitializer
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.sentry.di.SentryComponent
import ir.tapsell.mediation.sentry.internal.DaggerSentryComponent
import ir.tapsell.mediation.sentry.internal.SentryReportTaskOptions

/**
 * Sets up error reporting on the Core component: registers the Sentry component, sends the SDK's
 * logs at or above the configured level to Sentry, and schedules the periodic Sentry Report,
 * when the config gives a DSN.
 */
class SentryInitializer : TapsellComponentInitializer() {
    @Throws(ComponentNotAvailableException::class)
    override fun initialize(context: Context) {
        // Core must be registered first. Without it, initialization stops here, before anything is
        // registered or attached.
        val core = TapsellInternals.getComponent(CoreComponent::class.java)
            ?: throw ComponentNotAvailableException("Core")
        val component = DaggerSentryComponent(Preconditions.checkNotNull(core))
        TapsellInternals.registerComponent("Sentry", SentryComponent::class.java, component)
        Tlog.addHandler(component.logHandler)
        cpuExecutor {
            if (component.config.dsn.isNotEmpty()) {
                core.taskScheduler().schedulePeriodicTask(SentryReportTaskOptions(component.config.reportInterval))
            }
        }
    }
}
