/*
 * Converts fetched waterfall responses into Waterfall objects under the same keys and passes the
 * map to the captured callback.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.network.model.WaterfallResponse

internal class WaterfallMapper(
    private val captured: DefaultWaterfallsCaptured,
    val settings: AdNetworkConfigRepository
) : (Map<String, WaterfallResponse>) -> Unit {
    override fun invoke(map: Map<String, WaterfallResponse>) =
        captured(map.mapValuesTo(LinkedHashMap(map.size)) {
            Waterfall(it.value.waterfallId, it.key, it.value.adType, with(settings) { it.value.waterfall.toAdNetworkAdConfigs() })
        })
}
