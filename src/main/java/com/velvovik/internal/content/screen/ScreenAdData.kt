/*
 * Carries a full-screen load request for the interstitial, rewarded and app-open formats. It also
 * keeps the app's callback, which ScreenAdController reads for every load and show event.
 */
package com.velvovik.internal.content.screen

import com.velvovik.internal.content.nativead.ContentLoader
import com.velvovik.mediation.core.MediationAppOpenAdRequest
import com.velvovik.mediation.core.MediationInterstitialAdRequest
import com.velvovik.mediation.core.MediationRewardedAdRequest
import com.velvovik.mediation.core.MediationScreenAd
import com.velvovik.sdk.AdFormat
import com.velvovik.sdk.screen.ScreenAdContentCallback

/** The request of a full-screen format, and the app's callback of its ad instance. */
internal class ScreenAdData(format: AdFormat, unitKey: String) : ContentLoader(format, unitKey),
    MediationInterstitialAdRequest, MediationRewardedAdRequest, MediationAppOpenAdRequest {

    @JvmField
    var contentCallback: ScreenAdContentCallback? = null

    /**
     * Every successful screen ad is passed on as loaded content with no error.
     */
    override fun onSuccess(ad: MediationScreenAd) {
        notifyContentLoaded(ad, null)
    }
}
