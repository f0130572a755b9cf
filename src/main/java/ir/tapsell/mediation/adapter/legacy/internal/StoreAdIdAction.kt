/*
 * Completes a full-screen request. A non-null ad id is saved with its zone in the store under the
 * mediation request id, and success is reported. A null id reports failure instead.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

class StoreAdIdAction(
    private val adId: String?,
    private val adapter: LegacyAdStore,
    private val listener: AdNetworkRequestListener,
    private val mediationRequestId: String,
    private val zoneId: String
) : () -> Unit {
    override fun invoke() {
        if (adId != null) {
            // A later success for the same mediation request id replaces the earlier entry.
            adapter.ads[mediationRequestId] = FullScreenAdInfo(zoneId, adId)
            listener.onSuccess(mediationRequestId, emptyList())
        } else {
            listener.onFailure(mediationRequestId, "Ad id is null", emptyList())
        }
    }
}
