/*
 * Keeps a banner loader's size, its numeric size id and its ad format in step, and builds layout
 * parameters from them. A request is accepted only if its size fits inside this size, and a load
 * then takes on the request's size and id. Loaded banners are handed on through
 * notifyContentLoaded.
 */
package com.velvovik.internal.content.banner

import android.view.ViewGroup
import com.velvovik.internal.createAdLayoutParams
import com.velvovik.internal.createFittedLayoutParams
import com.velvovik.internal.content.AdContentRequest
import com.velvovik.internal.content.nativead.ContentLoader
import com.velvovik.mediation.core.MediationBannerAd
import com.velvovik.mediation.core.MediationBannerAdRequest
import com.velvovik.sdk.AdFormat
import com.cleversolutions.ads.AdSize

internal open class BannerAdRequest(format: AdFormat, unitId: String)
    : ContentLoader(format, unitId), MediationBannerAdRequest {

    /**
     * Medium rectangle and native start with id 2, which matches the MEDIUM_RECTANGLE size chosen
     * below; every other format starts with id 0 and BANNER.
     */
    private var adSizeId: Int = if (format == AdFormat.MEDIUM_RECTANGLE
        || format == AdFormat.NATIVE) 2 else 0
    private var adSize: AdSize = if (adSizeId == 2) AdSize.MEDIUM_RECTANGLE else AdSize.BANNER

    final override fun createAdLayout(): ViewGroup.LayoutParams {
        return createAdLayoutParams(adSize, context, adSizeId)
    }

    final override fun createAdaptiveAdLayout(): ViewGroup.LayoutParams {
        return createFittedLayoutParams(adSize, context)
    }

    final override fun getAdSize(): AdSize = adSize

    final override fun getAdSizeId(): Int = adSizeId

    final override fun setAdSize(adSize: AdSize) {
        if (this.adSize != adSize) {
            this.adSize = adSize
            // The id comes from the closest standard size, and the format is rewritten unless it
            // is NATIVE: a size closest to MEDIUM_RECTANGLE gives id 2 and that format, and an
            // inline size closest to BANNER gives id 0 and INLINE_BANNER.
            val closestSize = adSize.findClosestSize()
            adSizeId = when {
                closestSize == AdSize.BANNER -> 0
                closestSize == AdSize.LEADERBOARD -> 1
                closestSize == AdSize.MEDIUM_RECTANGLE -> 2
                else -> 3
            }
            if (this.format != AdFormat.NATIVE) {
                format = if (adSizeId == 2)
                    AdFormat.MEDIUM_RECTANGLE
                else if (adSize.isInline())
                    AdFormat.INLINE_BANNER
                else AdFormat.BANNER
            }
        }
    }

    final override fun allowsLoad(request: AdContentRequest): Boolean {
        if (request is MediationBannerAdRequest) {
            // Both sides must fit: a 300x250 request against a 320x50 size fails on height.
            return request.adSize.width <= adSize.width
                    && request.adSize.height <= adSize.height
        }

        return true
    }

    final override fun performLoad(request: AdContentRequest) {
        super.performLoad(request)
        if (request is MediationBannerAdRequest) {
            // Size and id are copied as they are, without going through setAdSize, so the format
            // is not recomputed here.
            adSize = request.adSize
            adSizeId = request.adSizeId
        }
    }

    final override fun onSuccess(ad: MediationBannerAd) {
        notifyContentLoaded(ad, null)
    }
}
