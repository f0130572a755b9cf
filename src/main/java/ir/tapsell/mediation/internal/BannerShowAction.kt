/*
 * Shows a loaded banner inside a container the caller supplies when the debounced show fires. Any
 * views already in the container are cleared first. The matching banner adapter then gets the
 * request id, container, options, activity and a reporting listener.
 */
package ir.tapsell.mediation.internal

import android.app.Activity
import android.util.Log

import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.BannerListener
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.uiExecutor

internal class BannerShowAction(
    private val showManager: AdShowManager,
    private val container: BannerContainer,
    private val zoneId: String,
    private val activity: Activity,
    private val listener: AdShowListener
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        val adManager = showManager.adNetworkManager
        // The container is meant to start empty. Leftover children are logged as a warning and
        // removed instead of making the show fail.
        if (container.childCount > 0) {
            Log.w(
                LogTag.T_TAPSELL(),
                "Provided ad container cannot contain any child views. The views will be removed."
            )
            // The views are removed through uiExecutor, because Android views may only be changed
            // on the UI thread.
            uiExecutor { container.removeAllViews() }
        }
        // If the fill is missing, the adapter is missing or the adapter is not a banner one,
        // nothing is shown and no callback is raised here. Options of another type arrive as null.
        adManager.getFillInfo(zoneId, listener)?.let { fillInfo ->
            adManager.getAdapter(fillInfo.adNetwork, fillInfo.type)?.let { adapter ->
                if (adapter is BannerAdapter) {
                    adapter.showAd(
                        fillInfo.requestId,
                        container,
                        fillInfo.options as? AdOptions.Banner,
                        activity,
                        BannerListener(fillInfo, listener, adManager.reportManager)
                    )
                }
            }
        }
    }
}
