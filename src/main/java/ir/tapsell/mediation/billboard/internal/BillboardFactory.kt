/*
 * Resumes the onboard ad held under the given id; a null lookup ends in the context's missing-ad
 * error being thrown instead.
 */
package ir.tapsell.mediation.billboard.internal

internal class BillboardFactory(private val context: OnboardAdsContext) : (String) -> Unit {
    override fun invoke(id: String) {
        context.adsHolder.getOnboardAd(id)?.resume() ?: throw context.missingAdError("Resume")
    }
}
