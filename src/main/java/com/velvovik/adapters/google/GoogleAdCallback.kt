/*
 * Relays the Google SDK's full-screen, paid-event and reward callbacks for one mediated ad to that
 * ad's listener, and each relay is skipped while the listener is null. Show failures are turned
 * into the mediation error type. Impressions and paid events go through GoogleAdUtils, which also
 * copies revenue from adWrapper when one is given.
 */
package com.velvovik.adapters.google

import com.velvovik.adapters.google.wrapper.GoogleAdBridge
import com.velvovik.mediation.core.MediationAdBase
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

class GoogleAdCallback(
    private val ad: MediationAdBase,
    private val adWrapper: GoogleAdBridge?
) : FullScreenContentCallback(), OnPaidEventListener, OnUserEarnedRewardListener {

    override fun onAdClicked() {
        ad.listener?.onAdClicked(ad)
    }

    override fun onAdShowedFullScreenContent() {
        ad.listener?.onAdShowed(ad)
    }

    override fun onAdDismissedFullScreenContent() {
        ad.listener?.onAdDismissed(ad)
    }

    override fun onAdFailedToShowFullScreenContent(e: AdError) {
        // Errors in the com.velvovik domain keep their own code and message. Only Google
        // codes are remapped.
        val cas = when {
            e.domain == "com.velvovik" ->
                com.cleversolutions.ads.AdError(e.code, e.message)
            // Codes 1 and 2 both become NOT_READY. Code 3 gets the fixed code 13 with no message,
            // and any other Google code becomes code 0 carrying the Google message.
            e.code == 1 || e.code == 2 -> com.cleversolutions.ads.AdError.NOT_READY
            e.code == 3 -> com.cleversolutions.ads.AdError(13)
            else -> com.cleversolutions.ads.AdError(0, e.message)
        }
        ad.listener?.onAdFailedToShow(ad, cas)
    }

    override fun onAdImpression() {
        GoogleAdUtils.reportImpression(ad, adWrapper)
    }

    override fun onPaidEvent(value: AdValue) {
        GoogleAdUtils.applyRevenue(ad, value, adWrapper)
    }

    override fun onUserEarnedReward(item: RewardItem) {
        ad.listener?.onUserEarnedReward(ad)
    }
}
