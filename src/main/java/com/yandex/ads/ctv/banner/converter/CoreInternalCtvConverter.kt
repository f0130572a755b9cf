/*
 * Maps internal SDK types for binding results, click results, ad info and impression data to their
 * public Core counterparts, and wraps internal ads for public use. wrapAd hands this converter to
 * each CoreCtvBannerAdWrapper, which calls back into it for every value it returns. Size and
 * impression mapping is delegated to CtvBannerTypesConverter, which defaults to a fresh instance.
 */
package com.yandex.ads.ctv.banner.converter

import com.yandex.ads.ctv.banner.CoreCtvAdBindingFailure
import com.yandex.ads.ctv.banner.CoreCtvAdBindingResult
import com.yandex.ads.ctv.banner.CoreCtvAdClickFailureReason
import com.yandex.ads.ctv.banner.CoreCtvAdClickResult
import com.yandex.ads.ctv.banner.CoreCtvBannerAd
import com.yandex.ads.ctv.banner.CoreCtvBannerAdInfo
import com.yandex.ads.ctv.banner.CoreCtvImpressionData

import yads.BindingFailureDetails
import yads.InternalBindingFailure
import yads.InternalBindingResult
import yads.InternalBindingSuccess
import yads.InternalClickFailure
import yads.InternalClickFailureReason
import yads.InternalClickResult
import yads.InternalClickSuccess
import yads.InternalCtvBannerAd
import yads.InternalCtvBannerAdInfo
import yads.InternalImpressionData

class CoreInternalCtvConverter(
    private val typesConverter: CtvBannerTypesConverter = CtvBannerTypesConverter(),
) {

    /**
     * Each call creates a new wrapper around the given ad, and the wrapper keeps a reference to
     * this converter.
     */
    fun wrapAd(ad: InternalCtvBannerAd): CoreCtvBannerAd = CoreCtvBannerAdWrapper(
        internalAd = ad,
        converter = this,
    )
    /**
     * Only the type and message of the failure details are copied.
     */
    private fun toCoreBindingFailure(bindingFailure: BindingFailureDetails) = CoreCtvAdBindingFailure(
        bindingFailure.type,
        bindingFailure.message,
    )

    fun toCoreAdInfo(data: InternalCtvBannerAdInfo): CoreCtvBannerAdInfo = CoreCtvBannerAdInfo(
        data.adUnitId,
        typesConverter.toCoreResponseAdSize(data.responseAdSize),
    )

    /**
     * Each internal reason maps to the Core reason of the same name. Because this when is an
     * expression with no else branch, it must cover every enum value, so a new internal reason
     * needs a mapping here before the code compiles.
     */
    private fun toCoreClickFailureReason(failureReason: InternalClickFailureReason) = when (failureReason) {
        InternalClickFailureReason.CLICK_HANDLING_FAILED -> CoreCtvAdClickFailureReason.CLICK_HANDLING_FAILED
        InternalClickFailureReason.URL_OPEN_FAILED -> CoreCtvAdClickFailureReason.URL_OPEN_FAILED
        InternalClickFailureReason.DEEPLINK_OPEN_FAILED -> CoreCtvAdClickFailureReason.DEEPLINK_OPEN_FAILED
        InternalClickFailureReason.EMPTY_CLICK_URL -> CoreCtvAdClickFailureReason.EMPTY_CLICK_URL
        InternalClickFailureReason.NO_CLICK_HANDLER -> CoreCtvAdClickFailureReason.NO_CLICK_HANDLER
    }

    fun toCoreBindingResult(bindingResult: InternalBindingResult): CoreCtvAdBindingResult = when (bindingResult) {
        is InternalBindingSuccess -> CoreCtvAdBindingResult.Success
        is InternalBindingFailure -> CoreCtvAdBindingResult.Failure(toCoreBindingFailure(bindingResult.failure))
    }

    /**
     * A failure keeps its message unchanged and has its reason mapped by name. For example, an
     * InternalClickFailure with reason URL_OPEN_FAILED becomes a Failure with reason
     * URL_OPEN_FAILED and the same message.
     */
    fun toCoreClickResult(clickResult: InternalClickResult): CoreCtvAdClickResult = when (clickResult) {
        is InternalClickSuccess -> CoreCtvAdClickResult.Success
        is InternalClickFailure -> CoreCtvAdClickResult.Failure(
            reason = toCoreClickFailureReason(clickResult.reason),
            message = clickResult.message,
        )
    }

    /**
     * Null input gives null, which is how the wrapper forwards impressions that arrive without
     * data.
     */
    fun toCoreImpressionData(impressionData: InternalImpressionData?): CoreCtvImpressionData? =
        typesConverter.toCoreImpressionData(impressionData)
}
