/*
 * Turns one ad response into an ad object and hands it to the callback. The ad type comes from
 * which AdRequest subtype this converter was built with, not from the response.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.billboard.ad.load.AdRequest
import ir.tapsell.mediation.billboard.network.model.AdResponseModel

internal class AdConverter(
    private val callback: AdCallbackAdapter,
    private val remote: BillboardApiRepository,
    private val request: AdRequest
) : (AdResponseModel) -> Unit {
    override fun invoke(t: AdResponseModel) {
        // The when has no else branch, so it must cover every AdRequest subtype, and adding a
        // subtype breaks compilation here until it is mapped.
        @Suppress("RemoveRedundantQualifierName")
        val adType = when (request) {
            is AdRequest.Banner -> AdType.BANNER
            is AdRequest.Interstitial -> AdType.INTERSTITIAL
            is AdRequest.Native -> AdType.NATIVE
            is AdRequest.PreRoll -> AdType.PRE_ROLL
            is AdRequest.Rewarded -> AdType.REWARDED
        }
        callback.invoke(
            remote.elementFactory.createAd(t, adType)
        )
    }
}
