/*
 * Reports a request failure for the zone id with a fixed no-connection message and an empty list.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

class NoConnectionFailureAction(private val listener: AdNetworkRequestListener, private val zoneId: String): () -> Unit{
    override fun invoke() {
        listener.onFailure(zoneId, "No connection.", emptyList())
    }
}
