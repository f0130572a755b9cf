/*
 * Converts a batch of ad responses into ad objects and passes the whole list to the handler in a
 * single call. Every ad gets the same type, taken from the request this converter was built with.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.billboard.network.model.AdResponseModel

internal class AdListConverter(
    private val handler: AdsLoadedHandler,
    private val remote: BillboardApiRepository,
    private val request: AdRequest
) : (List<AdResponseModel>) -> Unit {
    override fun invoke(responses: List<AdResponseModel>) {
        // The result keeps the order of the responses. An empty input still calls the handler,
        // with an empty list.
        responses.map { response ->
            @Suppress("RemoveRedundantQualifierName")
            val adType = when (request) {
                is AdRequest.Banner -> AdType.BANNER
                is AdRequest.Interstitial -> AdType.INTERSTITIAL
                is AdRequest.Native -> AdType.NATIVE
                is AdRequest.PreRoll -> AdType.PRE_ROLL
                is AdRequest.Rewarded -> AdType.REWARDED
            }
            remote.elementFactory.createAd(response, adType)
        }.also {
            handler.invoke(it)
        }
    }
}
