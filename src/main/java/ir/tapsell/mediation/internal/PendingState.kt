/*
 * Marks an ad network whose fill is still in progress, recording when the request started.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.utils.common.Time

internal data class PendingState(val startTime: Time) : AdNetworkFillResult {
    override fun errorMessage(): String? = null
    /**
     * A pending state should never remain when responses are built, so this throws instead of
     * returning one.
     */
    override fun toResponse(name: AdNetwork.Name): AdNetworkFillResponse {
        throw TapsellException("Invalid PENDING state was found in request waterfall state")
    }

    override fun toString(): String = "Pending(startTime=$startTime)"
}
