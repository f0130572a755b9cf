/*
 * Starts a native ad request with the Tapsell SDK for the request's zone, marked as a mediation
 * request. The callback carries the adapter, requestId, request and listener so that the SDK
 * result can be routed back. The shared PlatformHelper instance has its platform set from the core
 * platform name just before its platform value is read and passed along.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeAdRequestCallback
import ir.tapsell.mediation.core.internal.PlatformKt.platform
import ir.tapsell.sdk.models.SdkPlatformEnum
import ir.tapsell.sdk.models.platform.PlatformHelper
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager

internal class RequestNativeAdTask(
    private val adapter: LegacyNativeAdapter,
    private val requestId: String,
    private val nativeRequest: AdapterRequest.Native,
    private val listener: AdNetworkRequestListener
) : Function0<Unit> {

    override fun invoke() {
        val corePlatform = platform()
        TapsellNativeBannerManager.getAd(
            adapter.context,
            nativeRequest.zoneId,
            SdkPlatformEnum.MEDIATION,
            PlatformHelper.getInstance().apply { setPlatform(corePlatform.name) }
                .platform,
            NativeAdRequestCallback(adapter, requestId, nativeRequest, listener)
        )
    }
}
