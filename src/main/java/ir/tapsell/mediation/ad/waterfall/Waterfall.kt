/*
 * Deserialized waterfall for one zone and ad type, holding an ordered list of ad network configs,
 * with a Moshi-generated JSON adapter.
 */
package ir.tapsell.mediation.ad.waterfall

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig

@JsonClass(generateAdapter = true)
internal data class Waterfall(
    @JvmField val id: String,
    @JvmField val zoneId: String,
    @JvmField val type: AdType,
    @JvmField val waterfall: List<AdNetworkAdConfig>
)
