/*
 * Reports a request failure for one zone id with the caller-supplied message and an empty list.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

class FailureAction(private val listener: AdNetworkRequestListener, private val zoneId: String, private val message: String): () -> Unit{
    override fun invoke() {
        listener.onFailure(zoneId, message, emptyList())
    }
}
