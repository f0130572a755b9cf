/*
 * Records one ad network's fill result, with its sub-network results nested as the same type.
 */
package ir.tapsell.mediation.ad.request

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.core.utils.common.Time

/**
 * A network built with only a name defaults to UNREACHED, with no latency, no error and no
 * sub-networks.
 */
@JsonClass(generateAdapter = true)
data class AdNetworkFillResponse(
    val name: String,
    val status: AdNetworkFillStatus = AdNetworkFillStatus.UNREACHED,
    val latency: Time? = null,
    val errorMessage: String? = null,
    val subNetworksResponse: List<AdNetworkFillResponse> = emptyList()
)
