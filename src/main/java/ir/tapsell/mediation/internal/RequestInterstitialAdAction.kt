/*
 * Requests an interstitial ad for a zone. It uses the request courier, the Unity gateway's current
 * activity and an AdRequestListener keyed by the request id. With no component, nothing is
 * requested.
 */
package ir.tapsell.mediation.internal

internal class RequestInterstitialAdAction(
        private val zoneId: String,
        private val requestId: String
) : () -> Unit {

    override fun invoke() {
        ComponentProvider.get("Unable to request for interstitial ad.")?.apply {
            val requestManager = requestCourier()
            val activity = unityGateway().currentActivity()
            val listener = AdRequestListener(requestId)

            requestManager.request(zoneId, InterstitialRequest(requestManager, zoneId, activity, listener))
        }
    }
}
