/*
 * Reports a request failure keyed by the mediation request id. A null message is passed on as an
 * empty string, so the listener always receives non-null text.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

class FailureWithDefaultMessageAction(
    private val adapter: LegacyAdStore,
    private val listener: AdNetworkRequestListener,
    private val mediationRequestId: String,
    private val message: String?
): () -> Unit {
    override fun invoke() {
        listener.onFailure(
            mediationRequestId,
            message ?: "",
            emptyList()
        )
    }
}
