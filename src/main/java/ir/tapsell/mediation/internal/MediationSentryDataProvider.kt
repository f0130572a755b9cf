/*
 * Supplies mediation diagnostics to Sentry: how many stored reports there are of each report
 * class, plus proxy statistics. The proxy statistics are read and then cleared, so each call
 * returns only what has built up since the previous call.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.mediation.sentry.Sentry
import ir.tapsell.mediation.sentry.data.SentryDataProvider

internal class MediationSentryDataProvider(
    val sentry: Sentry,
    private val reports: ReportManager,
    private val storage: MediationProxySelector
) : SentryDataProvider {

    override fun provideData(): Map<*, *> {
        // Reports are counted by simple class name. For example, three reports of one class and
        // one of another give two entries with counts 3 and 1.
        val storedReports = reports.storedReports.toList()
            .groupBy {
                it::class.simpleName
            }.mapValues { it.value.size }

        // Proxy statistics are reset once they have been collected
        val notProxiableDomainList = storage.unproxiedHosts.toList()
        // The list is copied before clearing, so the returned data keeps the hosts even after
        // storage is emptied.
        storage.unproxiedHosts.clear()

        val failureCountsLog = storage.failureCounts.toMutableMap()
        storage.failureCounts.clear()

        val mediationData = mapOf(
            "MediationReportsStorage" to storedReports,
            "MediationNotProxiedDomains" to notProxiableDomainList,
            "MediationProxyFailure" to failureCountsLog.mapKeys { it.key.toString() }
        )
        return mediationData
    }

}
