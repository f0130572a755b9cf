/*
 * Runs the mediator's startup wiring in a fixed sequence: proxy selection, Sentry data
 * registration, enabled-network and default-waterfall work once config fetching reports a result,
 * fill-info storage, and report posting and retry subscriptions. It ends with a log of available
 * ad networks held behind the startup gate. Each step takes its dependency from the initializer's
 * providers and subscribes or schedules work rather than running it inline.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag.T_PROXY
import ir.tapsell.mediation.MediatorInitializer
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.minutes
import ir.tapsell.mediation.core.utils.common.rx.justDo

import java.net.ProxySelector

internal class MediatorStartupAction(private val initializer: MediatorInitializer) : () -> Unit {
    override fun invoke() {
        initializer.proxyManager.get().apply {
            config.onConfigUpdate(ProxyInitializer(this))

            // The JVM-wide default selector is replaced only when proxyEnabled is true and proxies
            // exist. The previous default is saved as fallbackSelector first.
            if (config.getBoolean("proxyEnabled", false) && proxies.isNotEmpty()) {
                try {
                    fallbackSelector = ProxySelector.getDefault()
                    Tlog.trace(T_PROXY, "Setting proxy selector.",
                            "HasDefault" to (fallbackSelector != null),
                            "Proxies" to proxies.toString()
                    )
                    ProxySelector.setDefault(this)
                } catch (e: Exception) {
                    Tlog.error(T_PROXY, "Error trying to set default proxy selector", e)
                }
            }
        }

        initializer.sentryDataProvider.get().apply { sentry.registerDataProvider(this) }

        initializer.adNetworkConfigProvider.get().apply {
            // Networks stored earlier are applied right away, before a fresh config result
            // arrives.
            if (storedNetworks.isNotEmpty()) {
                setEnabledNetworks(storedNetworks)
            }

            configFetcher.waitForConfigFetchResult(ScheduleIfEnabled(this))
        }

        initializer.waterfallProvider.get().apply {
            configFetcher.waitForConfigFetchResult(ScheduleDefaultWaterfallFetch(this))
        }

        initializer.adStateHolder.get().apply {
            store.responseSource.fillRelay.justDo { StoreAdFillInfoAction(this)(it) }
        }

        initializer.reportManager.get().apply {
            // Posting is throttled to at most once per mediationReportInterval, 15 minutes by
            // default. The retry scheduler is driven by emitEvery with mediationReportBulkCount,
            // 10 by default.
            reportAddedRelay
                .throttleLast(config.getTime("mediationReportInterval", minutes(15L)))
                .justDo { ReportPosterScheduler(this)(it) }

            reportAddedRelay
                .emitEvery(config.getInteger("mediationReportBulkCount", 10))
                .justDo { ReportRetryScheduler(this)(it) }

            with(reportPolicy) {
                responseSource.resultRelay.justDo { FillReportSender(this@apply)(it) }
                responseSource.refillRelay.justDo { RefillReportSender(this@apply)(it) }
            }

            // Reports left from an earlier run get a posting task scheduled at once.
            if (storedReports.isNotEmpty()) {
                taskScheduler.scheduleTask(ReportPosterTaskOptions)
            }
        }

        initializer.mediatorLifecycle.get().apply {
            startupGate.wait(LogAvailableAdNetworks(initializer))
        }
    }
}
