/*
 * Destroys the onboard ad with the given id, then unregisters it, and an unknown id throws the
 * context's missing-ad error.
 */
package ir.tapsell.mediation.billboard.internal

internal class OnboardAdDestroyer(
    val onboardAds: OnboardAdsContext
) : (String) -> Unit {
    override fun invoke(adId: String) {
        val ad = onboardAds.adsHolder.getOnboardAd(adId)
        if (ad == null) {
            throw onboardAds.missingAdError("Destroy")
        }
        ad.destroy()
        onboardAds.adsHolder.unregisterOnboardAd(adId)
    }

}
