/*
 * Takes an ad id and triggers the reward for that ad once its onboard ad reports the reward pages
 * completed. Unknown ids and incomplete pages do nothing.
 */
package ir.tapsell.mediation.billboard.internal

internal class RewardPagesCompletedHandler(
    private val controller: OnboardController
) : (String) -> Unit {
    override fun invoke(ad: String) {
        controller.onboardAdsContext.getOnboardAd(ad)?.let { onboardAd ->
            if (onboardAd.ad.areRewardPagesCompleted()) {
                controller.rewardTrigger.triggerReward(ad)
            }
        }
    }
}
