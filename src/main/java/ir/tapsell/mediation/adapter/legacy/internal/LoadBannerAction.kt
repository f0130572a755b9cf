/*
 * Creates and loads one banner view for a single mediation request id. requestNewAd queues it on
 * the UI executor. The view is built from request.zoneId and gets the
 * `BannerAdapter$requestNewAd$1$1$1$1$1` listener bound to the request id, this adapter and the
 * view. Then it loads, tagged with the mediation SDK platform and the current platform name.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import android.app.Activity
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adapter.legacy.adaptation.banner.`BannerAdapter$requestNewAd$1$1$1$1$1`
import ir.tapsell.mediation.core.internal.PlatformKt.platform
import ir.tapsell.sdk.bannerads.TapsellBannerType
import ir.tapsell.sdk.bannerads.TapsellBannerView
import ir.tapsell.sdk.models.SdkPlatformEnum
import ir.tapsell.sdk.models.platform.PlatformHelper

class LoadBannerAction(
    private val activity: Activity?,
    private val adapter: TapsellBannerAdapter,
    private val bannerType: TapsellBannerType,
    private val request: AdapterRequest.Banner,
    private val listener: AdNetworkRequestListener,
    private val zoneId: String
) : () -> Unit {
    override fun invoke() {
        // Uses the activity as the context when there is one, and otherwise the adapter's context.
        val view = TapsellBannerView(activity ?: adapter.context, bannerType, request.zoneId)
        view.setEventListener(`BannerAdapter$requestNewAd$1$1$1$1$1`(listener, zoneId, adapter, view))
        val platformHelper = PlatformHelper.getInstance()
        // Sets the platform on the shared helper before it is read back, so loadAd receives the
        // current platform name.
        platformHelper.setPlatform(platform().name)
        view.loadAd(
            activity ?: view.context,
            request.zoneId,
            SdkPlatformEnum.MEDIATION,
            platformHelper.platform,
            bannerType
        )
    }
}
