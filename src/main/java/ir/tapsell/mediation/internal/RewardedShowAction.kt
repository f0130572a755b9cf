/*
 * Shows a loaded rewarded ad when the debounced show fires. The fill for the zone and completion
 * action picks the network adapter, and the ad gets a listener that reports through the report
 * manager.
 */
package ir.tapsell.mediation.internal

import android.app.Activity

import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.RewardedAdapter
import ir.tapsell.mediation.adnetwork.adapter.RewardedListener

internal class RewardedShowAction(
    private val showManager: AdShowManager,
    private val zoneId: String,
    private val activity: Activity,
    private val request: RewardedCompletionAction
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        val adManager = showManager.adNetworkManager
        // A missing fill, a missing adapter or an adapter that is not a rewarded one ends the call
        // with nothing shown.
        adManager.getFillInfo(zoneId, request)?.let { fillInfo ->
            adManager.getAdapter(fillInfo.adNetwork, fillInfo.type)?.let { adapter ->
                if (adapter is RewardedAdapter) {
                    adapter.showAd(
                        fillInfo.requestId,
                        fillInfo.options as? AdOptions.Rewarded,
                        activity,
                        RewardedListener(fillInfo, request, adManager.reportManager)
                    )
                }
            }
        }
    }
}
