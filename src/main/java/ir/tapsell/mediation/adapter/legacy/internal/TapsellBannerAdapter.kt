/*
 * Adapts the Tapsell banner SDK to the mediation BannerAdapter contract. requestNewAd maps the
 * banner size and queues one LoadBannerAction per mediation request id on the UI executor.
 * BannerLoadedAction stores each loaded view in views under that id. showAd looks up the view,
 * records the container, subscribes click and impression callbacks to per-id relays and queues the
 * attach. destroyBanner removes the view and the container and queues their cleanup on the UI
 * executor. After that, showAd for the id throws until a new load stores a view.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import android.app.Activity
import android.content.Context
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.utils.common.fetchOrCreate
import ir.tapsell.sdk.bannerads.TapsellBannerType
import ir.tapsell.sdk.bannerads.TapsellBannerView

class TapsellBannerAdapter(val context: Context) : BannerAdapter() {

    /**
     * Loaded banner views keyed by request id, filled by BannerLoadedAction and emptied by
     * destroyBanner.
     */
    internal val views = mutableMapOf<String, TapsellBannerView>()
    /**
     * The container each id was last shown in, kept so destroyBanner can clear it.
     */
    internal val containers = mutableMapOf<String, BannerContainer>()

    /**
     * Per-id relays. showAd subscribes listener callbacks to them, and MarkRequestedAction and
     * BannerLoadedAction emit into them.
     */
    internal val clickSubjects = mutableMapOf<String, BehaviorRelay<Boolean>>()
    internal val impressionSubjects = mutableMapOf<String, BehaviorRelay<Boolean>>()

    override fun destroyBanner(zoneId: String) {
        // A missing view throws AdNotFoundException at the DESTROY stage before the next line
        // runs, so the container entry is then left in place.
        views.remove(zoneId)?.let { view -> uiExecutor(BannerDestroyTask(view)) }
            ?: throw AdNotFoundException(
                AdNetwork.Name.Legacy,
                type,
                zoneId,
                ErrorStage.DESTROY
            )
        containers.remove(zoneId)?.let { uiExecutor(BannerContainerClearTask(it)) }
    }

    override fun requestNewAd(
        request: AdapterRequest.Banner,
        activity: Activity?,
        listener: AdNetworkRequestListener,
    ) {
        // Sizes other than the four listed map to null, which skips the load and reports "Banner
        // size not supported." for every request id. Example: BANNER_300_250 becomes
        // BANNER_300x250, and two request ids queue two LoadBannerActions.
        when (request.bannerSize) {
            BannerSize.BANNER_320_50 -> TapsellBannerType.BANNER_320x50
            BannerSize.BANNER_300_250 -> TapsellBannerType.BANNER_300x250
            BannerSize.BANNER_320_100 -> TapsellBannerType.BANNER_320x100
            BannerSize.BANNER_250_250 -> TapsellBannerType.BANNER_250x250
            else -> null
        }?.also { bannerType ->
            request.mediationRequestIds.forEach { zoneId ->
                uiExecutor(
                    LoadBannerAction(
                        activity,
                        this,
                        bannerType,
                        request,
                        listener,
                        zoneId
                    )
                )
            }
        } ?: request.mediationRequestIds.forEach { zoneId ->
            listener.onFailure(
                zoneId,
                "Banner size not supported.",
                emptyList()
            )
        }
    }


    override fun showAd(
        zoneId: String,
        container: BannerContainer,
        options: AdOptions.Banner?,
        activity: Activity,
        listener: AdapterAdStateListener.Banner
    ) {
        // Only ids with a stored loaded view pass this check. Otherwise AdNotFoundException is
        // thrown before anything is recorded, subscribed or attached.
        val view = views[zoneId]
            ?: throw AdNotFoundException(AdNetwork.Name.Legacy, type, zoneId)
        containers[zoneId] = container
        // Each relay comes from fetchOrCreate, so the subscription uses the same instance that
        // MarkRequestedAction and BannerLoadedAction emit on.
        fetchOrCreate(clickSubjects, zoneId).justDo(
            onNext = BannerClickAction(listener)
        )
        fetchOrCreate(impressionSubjects, zoneId).justDo(
            onNext = BannerImpressionAction(listener)
        )
        // The attach runs on the UI executor and is queued only after both relays have
        // subscribers.
        uiExecutor(AttachBannerViewAction(this, view, container))
    }
}
