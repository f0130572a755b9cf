/*
 * Shows a loaded native ad in the given NativeAdView when the debounced show fires. The fill for
 * the zone and completion action selects the adapter, which receives the view, options, activity
 * and a reporting listener.
 */
package ir.tapsell.mediation.internal

import android.app.Activity

import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter
import ir.tapsell.mediation.adnetwork.adapter.NativeListener

internal class NativeShowAction(
    private val showManager: AdShowManager,
    private val zoneId: String,
    private val view: NativeAdView,
    private val activity: Activity,
    private val request: NativeCompletionAction
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        val adManager = showManager.adNetworkManager
        // Without a fill, an adapter or a native adapter, nothing happens here. A fill whose
        // options are not native options passes null.
        adManager.getFillInfo(zoneId, request)?.let { fillInfo ->
            adManager.getAdapter(fillInfo.adNetwork, fillInfo.type)?.let { adapter ->
                if (adapter is NativeAdapter) {
                    adapter.showAd(
                        fillInfo.requestId,
                        view,
                        fillInfo.options as? AdOptions.Native,
                        activity,
                        NativeListener(fillInfo, request, adManager.reportManager)
                    )
                }
            }
        }
    }
}
