/*
 * Moshi model for the ad network config response, read from the JSON field adNets.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class AdNetworksConfigResponse(
    @Json(name = "adNets")
    @JvmField val adNetworks: List<RawAdNetworkConfig>
)
