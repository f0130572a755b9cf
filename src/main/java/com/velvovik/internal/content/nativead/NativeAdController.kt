/*
 * Loads native ads one at a time for the app. Each loaded ad is wrapped with a running index,
 * registered with the content manager and passed to the callback. The next load starts until
 * loadCount runs out, and a failure ends the series.
 */
package com.velvovik.internal.content.nativead

import android.content.Context
import android.util.Log
import com.velvovik.internal.content.ActiveAdContent
import com.velvovik.internal.content.AdContentCore
import com.velvovik.internal.content.banner.BannerAdRequest
import com.velvovik.internal.services.AdServices
import com.velvovik.mediation.MediationNativeAdContent
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.debug
import com.velvovik.sdk.AdFormat
import com.velvovik.sdk.OnAdImpressionListener
import com.velvovik.sdk.nativead.NativeAdContentCallback
import com.cleversolutions.ads.AdError

/**
 * The controller of a native ad loader: it loads the number of ads asked, one after the other,
 * and hands each to the app as a NativeAdContent of its own.
 */
internal class NativeAdController(
    context: Context?,
    casId: String,
    private val callback: NativeAdContentCallback
) : AdContentCore(context, BannerAdRequest(AdFormat.NATIVE, casId)) {

    @JvmField
    var impressionListener: OnAdImpressionListener? = null

    /** The ads still to load. */
    @JvmField
    var loadCount = 0
    private var adIndex = 0

    override fun onContentLoaded(ad: MediationAd) {
        // Anything other than native content is destroyed and reported as error code 10.
        if (ad !is MediationNativeAdContent) {
            ad.destroy()
            onContentFailed(AdError(10, "Loaded ad is not a native ad"))
            return
        }
        val info = ActiveAdContent(ad, request, adContext)
        val content = NativeAdContentImpl(ad, callback, info, adIndex++)
        content.impressionListener = impressionListener
        AdServices.contentManager.add(ad)
        // A throw in the app's callback is only logged, so the remaining loads still run.
        try {
            callback.onNativeAdLoaded(content, info)
        } catch (e: Throwable) {
            debug("On Native Ad Loaded " + Log.getStackTraceString(e), Log.ERROR)
        }
        // With loadCount 3, the first two ads each start another load with the same adContext; the
        // third brings the count to 0 and stops.
        if (--loadCount > 0) loadAd(null, adContext)
    }

    override fun onContentFailed(error: AdError) {
        loadCount = 0
        callback.onNativeAdFailedToLoad(error)
    }
}
