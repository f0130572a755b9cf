/*
 * Looks up a stored fill and the adapter for a show. Each miss becomes a logged warning or error,
 * and a missing fill also becomes a failure callback, so the caller can simply stop on null. A
 * fill found here is not removed, so the same ad id can be looked up again.
 */
package ir.tapsell.mediation.internal

import android.content.Context
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdListener
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.Adapter
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.report.ReportManager

/**
 * Finds what a show needs: the fill of an ad id and the adapter that filled it. Shown ads report
 * through [reportManager].
 */
internal class AdNetworkManager(
    val fillInfoStore: AdFillRegistry,
    private val adapterRegistry: AdapterProvider,
    context: Context,
    val reportManager: ReportManager,
) {
    /**
     * The fill of [adId]; when there is none, the show fails through [listener].
     */
    fun getFillInfo(adId: String, listener: AdListener): AdFillInfo? =
        fillInfoStore.fills[adId] ?: null.also {
            Tlog.warn(LogTag.T_MEDIATOR, LogTag.T_SHOW, "No filled ad was found for the provided id", "Id" to adId)
            // The listener already hears of the failure here, so a caller that gets null need not
            // report it again.
            listener.onAdFailed("No filled ad was found with the provided id: $adId")
        }

    /**
     * The registered adapter of [adNetwork] for [type], or null with the reason logged.
     */
    fun getAdapter(adNetwork: AdNetwork.Name, type: AdType): Adapter? =
        when (val state = adapterRegistry.findAdapterState(adNetwork, type)) {
            is AvailableAdapterState -> state.adapter
            else -> null.also {
                // Every state other than available ends here. Its reason tells a wrong type, a
                // failed initialization, an adapter not yet registered and a disabled network
                // apart.
                Tlog.error(LogTag.T_MEDIATOR, LogTag.T_SHOW, "No adapter is available to show the ad",
                    "AdNetwork" to adNetwork, "Reason" to state.reason)
            }
        }
}
