/*
 * Checks one ad per call. An ad the holder no longer has ends the check, and a visible one gets
 * its impression triggered. Any other ad is handed, with its id, to a UiPostAction that
 * cpuExecutor runs 500 ms later.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import ir.tapsell.mediation.billboard.ad.draw.AbstractOnboardAdsHolder
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.utils.common.millis
import javax.inject.Inject

/**
 * Watches each shown ad until some element of its page is on screen, then triggers its impression
 * (the notifier lets it through once per ad). The watch ends when the ad is gone.
 */
internal class ImpressionDetector @Inject constructor(
    private val context: Context,
    val stateNotifier: AdStateNotifier,
    private val adsHolder: AbstractOnboardAdsHolder,
) {
    fun dispatch(adId: String) {
        val onboardAd = adsHolder.getOnboardAd(adId) ?: return
        if (onboardAd.isOnScreen(context)) {
            stateNotifier.triggerImpression(adId)
        } else {
            // No attempt count is kept here; the delay is the same on every pass.
            cpuExecutor(millis(500), UiPostAction(this, adId))
        }
    }
}
