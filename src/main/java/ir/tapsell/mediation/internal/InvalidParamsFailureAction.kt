package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.request.RequestResultListener

/**
 * Reports to [listener] that the ad request failed because the request params are not valid.
 */
internal class InvalidParamsFailureAction(
    val listener: RequestResultListener
) : () -> Unit {
    override fun invoke() {
        // Sends the same fixed message on every call and invokes nothing else on the listener.
        listener.onFailure("Failed to request ad: requestParams is not valid.")
    }
}
