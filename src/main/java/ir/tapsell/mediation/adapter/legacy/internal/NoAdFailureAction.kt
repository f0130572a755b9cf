/*
 * Reports a request failure for the zone id with a fixed no-ad message and an empty list.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

class NoAdFailureAction(private val listener: AdNetworkRequestListener, private val zoneId: String): () -> Unit{
    override fun invoke() {
        listener.onFailure(zoneId, "No ad available", emptyList())
    }
}
