/*
 * Holds the record of one filled ad request: the request, zone and waterfall it belongs to, the ad
 * type, the network and optional sub-network that filled it, the request-to-response latency, the
 * connection type and the ad options.
 */
package ir.tapsell.mediation.ad

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.internal.ConnectionType

@JsonClass(generateAdapter = true)
data class AdFillInfo(
    @JvmField val requestId: String,
    @JvmField val zoneId: String,
    @JvmField val waterfallId: String,
    @JvmField val type: AdType,
    @JvmField val adNetwork: AdNetwork.Name,
    @JvmField val subNetwork: String?,
    @JvmField val requestResponseLatency: Time,
    @JvmField val connectionType: ConnectionType,
    @JvmField val options: AdOptions
)
