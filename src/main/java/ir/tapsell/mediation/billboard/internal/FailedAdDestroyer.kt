/*
 * On a show failure, looks up the onboard ad for the failed id and destroys it. An id the holder
 * does not know throws the missing-ad error tagged ShowFailure.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.state.FailedAdInfo

internal class FailedAdDestroyer(private val context: OnboardAdsContext) : (FailedAdInfo) -> Unit {
    override fun invoke(info: FailedAdInfo) {
        val ad = context.adsHolder.getOnboardAd(info.adId)
            ?: throw context.missingAdError("ShowFailure")
        ad.triggerDestroy()
    }
}
