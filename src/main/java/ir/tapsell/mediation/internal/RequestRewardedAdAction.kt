/*
 * Requests a rewarded ad for a zone. It uses the request courier, the Unity gateway's current
 * activity and an AdRequestListener keyed by the request id. With no component, nothing is
 * requested.
 */
package ir.tapsell.mediation.internal

internal class RequestRewardedAdAction(
        private val zoneId: String,
        private val requestId: String
) : () -> Unit {

    override fun invoke() {
        ComponentProvider.get("Unable to request for rewarded ad.")?.apply {
            val requestManager = requestCourier()
            val activity = unityGateway().currentActivity()
            val listener = AdRequestListener(requestId)

            requestManager.request(zoneId, RewardedRequest(requestManager, zoneId, activity, listener))
        }
    }
}
