package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.network.model.WaterfallResponse

private class WaterfallMapper2(
    val zoneWaterfallFetched: ZoneWaterfallFetched,
    val placementId: String,
    val adNetworkConfigRepository: AdNetworkConfigRepository,
) : (WaterfallResponse) -> Unit {
    /**
     * The placement id comes from the constructor, not the response. The entries are mapped
     * through the repository so unknown network names become Unknown.
     */
    override fun invoke(waterfallResponse: WaterfallResponse) {
        zoneWaterfallFetched(
            Waterfall(
                id = waterfallResponse.id,
                placementId = placementId,
                adType = waterfallResponse.adType(),
                adNetworkAdConfigs = with(adNetworkConfigRepository) { waterfallResponse.waterfall.toAdNetworkAdConfigs() },
            )
        )
    }
}
