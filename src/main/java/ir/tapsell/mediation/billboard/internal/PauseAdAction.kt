/*
 * Pauses the onboard ad with the given id. An id the ads holder does not have throws the
 * missing-ad error tagged Pause.
 */
package ir.tapsell.mediation.billboard.internal

internal class PauseAdAction(
    private val context: OnboardAdsContext
) : (String) -> Unit {
    override fun invoke(adId: String) {
        val ad = context.adsHolder
            .getOnboardAd(adId) ?: throw context.missingAdError("Pause")
        ad.pause()
    }
}
