/*
 * Holds the outcome of a failed fill attempt and turns it into a response marked FAILED that
 * carries the message, the elapsed time and the sub-network responses.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.AdNetworkFillStatus
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.Time

internal data class FailedFillResult(
    val message: String,
    private val duration: Time,
    private val subNetworksResponse: List<AdNetworkFillResponse>
) : AdNetworkFillResult {

    override fun errorMessage(): String = message

    /**
     * The caller supplies the network, and only its enum constant name goes into the response, so
     * one failure can be reported under whichever network asked.
     */
    override fun toResponse(adNetworkName: AdNetwork.Name): AdNetworkFillResponse {
        return AdNetworkFillResponse(
            adNetworkName.name,
            AdNetworkFillStatus.FAILED,
            duration,
            message,
            subNetworksResponse
        )
    }

    override fun toString(): String =
        "Failed(message=$message, duration=$duration, subNetworksResponse=$subNetworksResponse)"

}
