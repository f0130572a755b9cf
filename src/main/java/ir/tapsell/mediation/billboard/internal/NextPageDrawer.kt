/*
 * Advances the onboard ad with the given id to its next page. If no such ad is held, it throws the
 * missing-ad error tagged PageDismiss.
 */
package ir.tapsell.mediation.billboard.internal

internal class NextPageDrawer(
    private val context: OnboardAdsContext,
) : (String) -> Unit {
    override fun invoke(adId: String) {
        val ad = context.adsHolder
            .getOnboardAd(adId) ?: throw context.missingAdError("PageDismiss")
        ad.drawNextPage()
    }
}
