/*
 * Fills an aggregated proxy-failure log item with the selector's current proxy data and the "Url"
 * entry of each aggregated log, skipping logs that have none.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.core.internal.log.TapsellLogger.AggregatedLogItem

internal class ProxyFailureLogAction(private val proxySelector: MediationProxySelector) : (AggregatedLogItem) -> Unit {

    override fun invoke(item: AggregatedLogItem) {
        item.message("Failure in proxy connection.")
        item.withData("Proxy", proxySelector.proxyDataList)
        item.withData("Urls", item.logs.mapNotNull { it.logData["Url"] })
    }
}
