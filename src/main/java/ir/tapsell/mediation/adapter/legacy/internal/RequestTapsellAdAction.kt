/*
 * Starts a full-screen ad request with the Tapsell SDK for one zone and tags it as a mediation
 * request carrying the current platform name. The outcome goes to
 * `FullScreenAdProvider$requestForAd$1$2`, which receives the store, the request listener, the
 * mediation request id and the zone id.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import android.content.Context
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.adapter.legacy.adaptation.`FullScreenAdProvider$requestForAd$1$2`
import ir.tapsell.mediation.core.internal.PlatformKt.platform
import ir.tapsell.sdk.Tapsell
import ir.tapsell.sdk.TapsellAdRequestOptions
import ir.tapsell.sdk.models.SdkPlatformEnum
import ir.tapsell.sdk.models.platform.PlatformHelper

class RequestTapsellAdAction(
    private val context: Context,
    private val zoneId: String,
    private val adapter: LegacyAdStore,
    private val listener: AdNetworkRequestListener,
    private val mediationRequestId: String
): () -> Unit {
    override fun invoke() {
        val options = TapsellAdRequestOptions()
        options.sdkPlatform = SdkPlatformEnum.MEDIATION
        val platformHelper = PlatformHelper.getInstance()
        // The platform is set on the shared helper before the next line reads it into devPlatform.
        // In the reverse order, the request would carry whatever platform was set earlier.
        platformHelper.setPlatform(platform().name)
        options.devPlatform = platformHelper.platform
        Tapsell.requestAd(
            context,
            zoneId,
            options,
            `FullScreenAdProvider$requestForAd$1$2`(
                adapter,
                listener,
                mediationRequestId,
                zoneId
            )
        )
    }
}
