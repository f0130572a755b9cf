/*
 * Converts single values between public Core CTV banner types and internal SDK types, in both
 * directions. Requests and requested sizes go inward, while load errors, response sizes and
 * impression data come outward. Each method copies fields one to one and maps size-type enums by
 * name. Only the request's preferred theme needs RequestedAdThemeFactory, which can be injected
 * and defaults to a new instance.
 */
package com.yandex.ads.ctv.banner.converter

import com.yandex.ads.ctv.banner.CoreCtvAdLoadError
import com.yandex.ads.ctv.banner.CoreCtvBannerAdRequestData
import com.yandex.ads.ctv.banner.CoreCtvBannerAdSize
import com.yandex.ads.ctv.banner.CoreCtvBannerResponseAdSize
import com.yandex.ads.ctv.banner.CoreCtvImpressionData

import yads.InternalAdLoadError
import yads.InternalCtvBannerAdRequest
import yads.InternalCtvBannerAdSize
import yads.InternalImpressionData
import yads.InternalResponseAdSize
import yads.InternalResponseSizeType
import yads.InternalSizeType
import yads.RequestedAdTheme
import yads.RequestedAdThemeFactory

@Suppress("NestedLambdaShadowedImplicitParameter")
class CtvBannerTypesConverter(
    private val requestedAdThemeFactory: RequestedAdThemeFactory = RequestedAdThemeFactory(),
) {

    /**
     * Returns null for null input; otherwise only rawData is carried over.
     */
    fun toCoreImpressionData(impressionData: InternalImpressionData?) = impressionData?.let {
        CoreCtvImpressionData(
            it.rawData,
        )
    }

    /**
     * All fields are copied unchanged. preferredAdTheme stays null when no preferred theme is set,
     * and is otherwise built by the factory.
     */
    fun toInternalRequest(request: CoreCtvBannerAdRequestData) = InternalCtvBannerAdRequest(
        adUnitId = request.adUnitId,
        contextQuery = request.contextQuery,
        contextTags = request.contextTags,
        age = request.age,
        gender = request.gender,
        location = request.location,
        parameters = request.parameters,
        biddingData = request.biddingData,
        preferredAdTheme = request.preferredTheme?.let<_, RequestedAdTheme> { requestedAdThemeFactory.create(it) },
    )

    /**
     * All four error fields are copied unchanged.
     */
    fun toCoreLoadError(adError: InternalAdLoadError) = CoreCtvAdLoadError(
        code = adError.code,
        description = adError.description,
        displayMessage = adError.displayMessage,
        adUnitId = adError.adUnitId,
    )

    fun toInternalSize(
        adSize: CoreCtvBannerAdSize,
    ) = InternalCtvBannerAdSize(
        width = adSize.width,
        height = adSize.height,
        sizeType = when (adSize.sizeType) {
            // FIXED and FLEXIBLE map by name, and width and height are passed on without checks or
            // scaling.
            CoreCtvBannerAdSize.SizeType.FIXED -> InternalSizeType.FIXED
            CoreCtvBannerAdSize.SizeType.FLEXIBLE -> InternalSizeType.FLEXIBLE
        },
    )

    /**
     * The response's width and height are passed on unchanged.
     */
    fun toCoreResponseAdSize(bannerResponseAdSize: InternalResponseAdSize) = CoreCtvBannerResponseAdSize(
        bannerResponseAdSize.width,
        bannerResponseAdSize.height,
        bannerResponseAdSize.let {
            // This is the same name-for-name mapping as in toInternalSize, applied to the response
            // size type instead.
            when (it.sizeType) {
                InternalResponseSizeType.FIXED -> CoreCtvBannerResponseAdSize.SizeType.FIXED
                InternalResponseSizeType.FLEXIBLE -> CoreCtvBannerResponseAdSize.SizeType.FLEXIBLE
            }
        },
    )
}
