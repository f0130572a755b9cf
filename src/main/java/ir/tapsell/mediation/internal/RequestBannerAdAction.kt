/*
 * Requests a banner ad of a given size for a zone. It uses the request courier, the Unity
 * gateway's current activity and an AdRequestListener keyed by the request id. With no component,
 * nothing happens.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.request.BannerSize

internal class RequestBannerAdAction(
        private val zoneId: String,
        private val bannerType: Int,
        private val requestId: String
) : () -> Unit {

    @Suppress("NestedLambdaShadowedImplicitParameter")
    override fun invoke() {
        ComponentProvider.get("Unable to request for banner ad.")?.apply {
            val requestManager = requestCourier()
            val activity = unityGateway().currentActivity()
            // bannerType must equal the value of a BannerSize entry. Any other integer throws
            // before a listener is made or a request sent.
            val adSize = BannerSize.values().firstOrNull { it.value == bannerType }
            if (adSize == null) {
                throw IllegalArgumentException("Invalid value was received for banner type integer: $bannerType")
            }
            val listener = AdRequestListener(requestId)

            requestManager.request(zoneId, BannerRequest(requestManager, zoneId, adSize, activity, listener))
        }
    }
}
