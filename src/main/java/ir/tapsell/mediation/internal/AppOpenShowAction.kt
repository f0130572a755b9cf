/*
 * Shows a loaded app-open ad when the debounced show fires. The fill stored for the zone and
 * request picks the network adapter, and the ad gets a listener that reports through the report
 * manager.
 */
package ir.tapsell.mediation.internal

import android.app.Activity

import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AppOpenAdapter
import ir.tapsell.mediation.adnetwork.adapter.AppOpenListener

internal class AppOpenShowAction(
    private val showManager: AdShowManager,
    private val zoneId: String,
    private val activity: Activity,
    private val request: AppOpenAdListener
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        val adManager = showManager.adNetworkManager
        // A missing fill, a missing adapter or an adapter that is not an app-open one ends the
        // call with nothing shown. Options of another type reach the adapter as null.
        adManager.getFillInfo(zoneId, request)?.let { fillInfo ->
            adManager.getAdapter(fillInfo.adNetwork, fillInfo.type)?.let { adapter ->
                if (adapter is AppOpenAdapter) {
                    adapter.showAd(
                        fillInfo.requestId,
                        fillInfo.options as? AdOptions.AppOpen,
                        activity,
                        AppOpenListener(fillInfo, request, adManager.reportManager)
                    )
                }
            }
        }
    }
}
