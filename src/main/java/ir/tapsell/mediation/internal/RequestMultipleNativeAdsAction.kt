/*
 * Requests several native ads for a zone. adCount goes to NativeRequestClamped together with the
 * request courier, current activity and an AdRequestListener keyed by the request id. With no
 * component, nothing happens.
 */
package ir.tapsell.mediation.internal

internal class RequestMultipleNativeAdsAction(
        private val zoneId: String,
        private val adCount: Int,
        private val requestId: String
) : () -> Unit {

    override fun invoke() {
        ComponentProvider.get("Unable to request for multiple native ads.")?.apply {
            val requestManager = requestCourier()
            val activity = unityGateway().currentActivity()
            val listener = AdRequestListener(requestId)

            requestManager.request(zoneId, NativeRequestClamped(requestManager, zoneId, activity, listener, adCount))
        }
    }
}
