/*
 * Adds reward handling and an interstitial fallback to the screen controller. A reward passes only
 * while rewardEarned is false and the content's flag 4 is clear. A no-fill failure can switch the
 * request's format to interstitial for one retry.
 */
package com.velvovik.internal.content.screen

import android.content.Context
import android.util.Log
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.debug
import com.velvovik.sdk.AdFormat
import com.velvovik.sdk.base.CASHandler
import com.velvovik.sdk.screen.OnRewardEarnedListener
import com.cleversolutions.ads.AdError
import com.cleversolutions.ads.android.CAS
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The controller of a rewarded ad instance: it rewards the user once per show, and with extra fill
 * on, loads an interstitial when no rewarded ad fills.
 */
internal class RewardedAdController(context: Context?, casId: String) :
    ScreenAdController(context, casId, AdFormat.REWARDED) {

    @JvmField
    var serverSideVerificationData: String? = null

    @JvmField
    var extraFillInterstitialAdEnabled: Boolean? = null

    @JvmField
    var rewardListener: OnRewardEarnedListener? = null

    @JvmField
    val rewardEarned = AtomicBoolean()

    override fun getServerSideVerificationData(): String? = serverSideVerificationData

    override fun onUserEarnedReward(ad: MediationAd) {
        val content = adEventHandler ?: return
        if ((content.flags and 4) == 4) {
            debug(this, "Reward blocked", Log.WARN)
            return
        }
        // compareAndSet lets only the first report through while rewardEarned is false, even if
        // the network reports twice.
        if (rewardEarned.compareAndSet(false, true)) {
            CASHandler.main { rewardListener?.onUserEarnedReward(content) }
        }
    }

    override fun onContentFailed(error: AdError) {
        // The instance's own setting wins; null falls back to the global CAS setting.
        val extraFill = extraFillInterstitialAdEnabled ?: CAS.settings.allowInterstitialAdsWhenVideoCostAreLower
        val data = request as ScreenAdData
        if (data.format == AdFormat.REWARDED && extraFill && error.code == AdError.NO_FILL.code) {
            debug(this, "No rewarded ad: load an interstitial ad instead", Log.DEBUG)
            data.format = AdFormat.INTERSTITIAL
            // Mode 2 marks the reload as a retry.
            loadAd(null, 2)
            return
        }
        // Any other failure, including the interstitial retry's own, restores REWARDED before it
        // is reported. The fallback therefore runs once, and the next load starts as rewarded.
        data.format = AdFormat.REWARDED
        super.onContentFailed(error)
    }
}
