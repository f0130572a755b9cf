/*
 * Builds the Sentry module's objects from Core services and hands them to the two Sentry tasks
 * through inject. Config, collector, log storage and log handler are created with the component.
 * The reporter is lazy, so its header factory and API client are first built when a task is
 * injected.
 */
package ir.tapsell.mediation.sentry.internal

import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.getApiBaseUrl
import ir.tapsell.mediation.sentry.Sentry
import ir.tapsell.mediation.sentry.di.SentryComponent
import ir.tapsell.mediation.sentry.tasks.SentryLogPosterTask
import ir.tapsell.mediation.sentry.tasks.SentryReportTask

/** The Sentry component's graph, built on the core component: one instance of each class. */
internal class DaggerSentryComponent(private val core: CoreComponent) : SentryComponent {
    val config = SentryConfig(core.tapsellConfig())
    val reportDataCollector = ReportDataCollector()
    /**
     * This one LogStorage is filled by logHandler and handed to every SentryLogPosterTask, so a
     * stored log reaches its task through it.
     */
    val logStorage = LogStorage()
    val logHandler = SentryLogHandler(config, logStorage, core.taskScheduler())
    private val sentry = Sentry(reportDataCollector)

    /** The reporter; its API client posts to each envelope's full URL. */
    val sentryReporter by lazy {
        // Kotlin's default lazy is synchronized, so concurrent injections still share one
        // reporter.
        val headers = EnvelopeHeaderFactory(
            core.context(), core.googleServicesHelper(), core.deviceInfoHelper(),
            ApplicationHolder(core.context(), core.deviceInfoHelper()), core.deviceIdHelper(),
            core.applicationInfoHelper(), config
        )
        SentryReporter(core.tapsellMoshi(), core.serviceGenerator(), headers, config).apply {
            client = serviceGenerator.createService(core.tapsellConfig().getApiBaseUrl(), SentryApi::class.java, moshi)
        }
    }

    override fun sentry(): Sentry = sentry

    override fun inject(task: SentryReportTask) {
        task.networkCourier = sentryReporter
        task.reportDataCollector = reportDataCollector
        task.storage = core.tapsellStorage()
    }

    override fun inject(task: SentryLogPosterTask) {
        task.logStorage = logStorage
        task.networkCourier = sentryReporter
    }
}
