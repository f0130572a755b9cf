/*
 * Records an ad network that filled within its waterfall slot, keeping how long the fill took and
 * its sub-networks' responses. It never reports an error.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.AdNetworkFillStatus
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.Time

internal data class FilledState(
    val duration: Time,
    val subNetworksResponse: List<AdNetworkFillResponse>
) : AdNetworkFillResult {
    override fun errorMessage(): String? = null

    /**
     * Builds a FILLED response under the given network name, passing the stored duration through
     * unchanged as the latency.
     */
    override fun toResponse(name: AdNetwork.Name): AdNetworkFillResponse {
        return AdNetworkFillResponse(
            name = name.name,
            status = AdNetworkFillStatus.FILLED,
            latency = this.duration,
            subNetworksResponse = subNetworksResponse
        )
    }

    override fun toString(): String =
        "Filled(duration=$duration, subNetworksResponse=$subNetworksResponse)"
}
