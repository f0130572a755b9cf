/*
 * Looks up an onboard ad by id and initiates it with the stored context; if the lookup finds
 * nothing, the error from missingAdError("Init") is thrown.
 */
package ir.tapsell.mediation.billboard.internal

internal class OnboardAdInitializer(private val context: OnboardAdsContext) : Function1<String, Unit> {

    override fun invoke(adId: String) {
        context.adsHolder.getOnboardAd(adId)?.initiate(context.context)
            ?: throw context.missingAdError("Init")
    }
}
