/*
 * Forwards a native request failure and its message to the request listener, with an empty list as
 * the third argument.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class NativeAdRequestFailureTask(
    private val listener: AdNetworkRequestListener,
    private val requestId: String,
    private val errorMessage: String
) : Function0<Unit> {

    override fun invoke() {
        listener.onFailure(requestId, errorMessage, emptyList())
    }
}
