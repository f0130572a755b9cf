/*
 * Shows a loaded interstitial when the debounced show fires. It finds the fill for the zone and
 * completion action, resolves that fill's network adapter, and passes it the request id, options,
 * activity and a reporting listener.
 */
package ir.tapsell.mediation.internal

import android.app.Activity

import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter
import ir.tapsell.mediation.adnetwork.adapter.InterstitialListener

internal class InterstitialShowAction(
    private val showManager: AdShowManager,
    private val zoneId: String,
    private val activity: Activity,
    private val request: InterstitialCompletionAction
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        val adManager = showManager.adNetworkManager
        // If the fill or adapter is missing, or the adapter is not an interstitial one, nothing is
        // shown. Options of another type arrive as null.
        adManager.getFillInfo(zoneId, request)?.let { fillInfo ->
            adManager.getAdapter(fillInfo.adNetwork, fillInfo.type)?.let { adapter ->
                if (adapter is InterstitialAdapter) {
                    adapter.showAd(
                        fillInfo.requestId,
                        fillInfo.options as? AdOptions.Interstitial,
                        activity,
                        InterstitialListener(fillInfo, request, adManager.reportManager)
                    )
                }
            }
        }
    }
}
