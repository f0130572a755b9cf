/*
 * Records an ad network whose fill arrived late, keeping how long it took and its sub-networks'
 * responses. It never reports an error.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.AdNetworkFillStatus
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.Time

internal data class LateFilledState(
    val duration: Time,
    val subNetworksResponse: List<AdNetworkFillResponse>
) : AdNetworkFillResult {
    override fun errorMessage(): String? = null

    /**
     * Has the same shape as the filled response, but the status is LATE_FILL, so consumers can
     * tell a late fill from an on-time one.
     */
    override fun toResponse(name: AdNetwork.Name): AdNetworkFillResponse {
        return AdNetworkFillResponse(
            name = name.name,
            status = AdNetworkFillStatus.LATE_FILL,
            latency = this.duration,
            subNetworksResponse = subNetworksResponse
        )
    }

    override fun toString(): String =
        "LateFilled(duration=$duration, subNetworksResponse=$subNetworksResponse)"
}
