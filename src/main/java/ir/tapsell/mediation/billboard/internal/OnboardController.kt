/*
 * Holds the injected ads holder and state notifier; stateNotifier is a getter returning the same
 * rewardTrigger reference, not a second instance.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.AbstractOnboardAdsHolder
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import javax.inject.Inject

/**
 * Rewards an ad that is dismissed with all its reward pages completed.
 */
internal class OnboardController @Inject constructor(
    val onboardAdsContext: AbstractOnboardAdsHolder,
    val rewardTrigger: AdStateNotifier,
) {
    val stateNotifier get() = rewardTrigger
}
