/*
 * Turns the server's waterfall response into a Waterfall for one placement and passes it to
 * zoneWaterfallFetched.
 */
package ir.tapsell.mediation.internal

import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.network.model.WaterfallResponse

/**
 * Being a function type, an instance can be passed wherever a response callback is expected.
 */
internal class WaterfallResponseHandler(
    val zoneWaterfallFetched: ZoneWaterfallFetched,
    val placementId: String,
    val adNetworkConfigRepository: AdNetworkConfigRepository,
) : (WaterfallResponse) -> Unit {
    /**
     * The placement id comes from the constructor, not the response. The entries are mapped
     * through the repository so unknown network names become Unknown.
     */
    override fun invoke(waterfallResponse: WaterfallResponse) {
        // The waterfall id and ad type come from the response.
        zoneWaterfallFetched(
            Waterfall(
                id = waterfallResponse.waterfallId,
                zoneId = placementId,
                type = waterfallResponse.adType,
                waterfall = with(adNetworkConfigRepository) { waterfallResponse.waterfall.toAdNetworkAdConfigs() },
            )
        )
    }
}
