/*
 * Logs, for each enabled ad network, whether its name appears in defaultNetworks, or warns when
 * none does.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.LogTag.T_ADAPTER
import ir.tapsell.mediation.LogTag.T_MEDIATOR
import ir.tapsell.mediation.MediatorInitializer
import ir.tapsell.mediation.core.internal.log.Tlog

internal class LogAvailableAdNetworks(private val initializer: MediatorInitializer) : () -> Unit {
    override fun invoke() {
        // Pairs each enabled network name with its membership in defaultNetworks, e.g. enabled [A,
        // B] with only A known gives (A, true), (B, false).
        val configs =
            initializer.adNetworkConfigProvider.get().enabledAdNetworks
                .map { it.name to (it.name in defaultNetworks) }

        // The info entry, listing every pair as Installed or NotAvailable, is written only if at
        // least one pair is true. Otherwise, including when no network is enabled, a single
        // warning is logged.
        if (configs.any { it.second }) {
            Tlog.info.message("List of available AdNetworks")
                .withTags(T_MEDIATOR, T_ADAPTER).also { b ->
                    configs.forEach { (name, available) ->
                        b.withData(name.name, if (available) "Installed" else "NotAvailable")
                    }
                }
                .forceLogCatLogDataInclusion()
                .log()
        } else {
            Tlog.warn.message("No ad-network installed in Tapsell")
                .withTags(T_MEDIATOR, T_ADAPTER)
                .log()
        }
    }
}
