/*
 * Converts showcase ad data from the internal yads types into the Core CTV types. Ad info, binding
 * results, click results and impression data each go through a one-way mapping. Size and
 * impression conversion are handed to the shared CtvShowcaseTypesConverter. wrapAd passes the
 * native ad, together with this converter instance, into a CoreCtvShowcaseAdWrapper. The only
 * state held is the injected types converter, so the methods can be called in any order.
 */
package com.yandex.ads.ctv.showcase.converter

import com.yandex.ads.ctv.banner.CoreCtvAdBindingFailure
import com.yandex.ads.ctv.banner.CoreCtvAdBindingResult
import com.yandex.ads.ctv.banner.CoreCtvAdClickFailureReason
import com.yandex.ads.ctv.banner.CoreCtvAdClickResult
import com.yandex.ads.ctv.banner.CoreCtvImpressionData
import com.yandex.ads.ctv.showcase.CoreCtvShowcaseAd
import com.yandex.ads.ctv.showcase.CoreCtvShowcaseAdInfo
import yads.ShowcaseAdInfo
import yads.ShowcaseBindingFailure
import yads.ShowcaseBindingFailureResult
import yads.ShowcaseBindingResult
import yads.ShowcaseBindingSuccess
import yads.ShowcaseClickFailure
import yads.ShowcaseClickFailureReason
import yads.ShowcaseClickResult
import yads.ShowcaseClickSuccess
import yads.ShowcaseImpressionData
import yads.ShowcaseNativeAd

/**
 * The types converter defaults to a fresh instance, but a constructor argument can replace it.
 */
@Suppress("ComplexMethod")
internal class CoreInternalCtvShowcaseConverter(
    private val typesConverter: CtvShowcaseTypesConverter = CtvShowcaseTypesConverter(),
) {

    /**
     * adUnitId is passed through as is. The size conversion throws if the response size type is
     * neither FIXED nor FLEXIBLE.
     */
    fun toCoreAdInfo(adInfo: ShowcaseAdInfo): CoreCtvShowcaseAdInfo {
        return CoreCtvShowcaseAdInfo(
            adInfo.adUnitId,
            typesConverter.toCoreResponseAdSize(adInfo.responseAdSize),
        )
    }

    fun toCoreBindingResult(bindingResult: ShowcaseBindingResult): CoreCtvAdBindingResult {
        // The result is chosen by its runtime type. A success becomes the shared Success object. A
        // failure result has its inner failure unwrapped and converted. Any other subtype throws
        // NoWhenBranchMatchedException.
        return when (bindingResult) {
            is ShowcaseBindingSuccess -> CoreCtvAdBindingResult.Success
            is ShowcaseBindingFailureResult -> CoreCtvAdBindingResult.Failure(toCoreBindingFailure(bindingResult.failure))
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * The type and message are copied unchanged, in positional order.
     */
    private fun toCoreBindingFailure(bindingFailure: ShowcaseBindingFailure): CoreCtvAdBindingFailure {
        return CoreCtvAdBindingFailure(
            bindingFailure.type,
            bindingFailure.message,
        )
    }

    fun toCoreClickResult(clickResult: ShowcaseClickResult): CoreCtvAdClickResult {
        // A failure keeps its message unchanged, and its reason goes through
        // toCoreClickFailureReason. The mapping throws for any subtype other than success or
        // failure.
        return when (clickResult) {
            is ShowcaseClickSuccess -> CoreCtvAdClickResult.Success
            is ShowcaseClickFailure -> CoreCtvAdClickResult.Failure(
                reason = toCoreClickFailureReason(clickResult.reason),
                message = clickResult.message,
            )
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * A null input gives a null result.
     */
    fun toCoreImpressionData(impressionData: ShowcaseImpressionData?): CoreCtvImpressionData? {
        return typesConverter.toCoreImpressionData(
            impressionData = impressionData,
        )
    }

    /**
     * Each call builds a new wrapper without caching, so wrapping the same ad twice yields two
     * distinct objects.
     */
    fun wrapAd(nativeBannerAd: ShowcaseNativeAd): CoreCtvShowcaseAd {
        return CoreCtvShowcaseAdWrapper(
            internalAd = nativeBannerAd,
            converter = this,
        )
    }

    private fun toCoreClickFailureReason(clickFailureReason: ShowcaseClickFailureReason): CoreCtvAdClickFailureReason {
        // Five reasons map one-to-one by name. For example, URL_OPEN_FAILED becomes the core
        // URL_OPEN_FAILED. Any other value throws NoWhenBranchMatchedException.
        return when (clickFailureReason) {
            ShowcaseClickFailureReason.CLICK_HANDLING_FAILED -> CoreCtvAdClickFailureReason.CLICK_HANDLING_FAILED
            ShowcaseClickFailureReason.URL_OPEN_FAILED -> CoreCtvAdClickFailureReason.URL_OPEN_FAILED
            ShowcaseClickFailureReason.DEEPLINK_OPEN_FAILED -> CoreCtvAdClickFailureReason.DEEPLINK_OPEN_FAILED
            ShowcaseClickFailureReason.EMPTY_CLICK_URL -> CoreCtvAdClickFailureReason.EMPTY_CLICK_URL
            ShowcaseClickFailureReason.NO_CLICK_HANDLER -> CoreCtvAdClickFailureReason.NO_CLICK_HANDLER
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
