/*
 * Maps showcase types between the public Core CTV form and the internal yads form, in both
 * directions. Requests and requested sizes are turned into internal objects. Load errors, response
 * sizes and impression data are turned into core objects. Size types are matched by name, and any
 * unmatched value throws. The only collaborator is the theme factory, which is used for the
 * preferred theme alone.
 */
package com.yandex.ads.ctv.showcase.converter

import com.yandex.ads.ctv.banner.CoreCtvAdLoadError
import com.yandex.ads.ctv.banner.CoreCtvImpressionData
import com.yandex.ads.ctv.showcase.CoreCtvShowcaseAdRequestData
import com.yandex.ads.ctv.showcase.CoreCtvShowcaseAdSize
import com.yandex.ads.ctv.showcase.CoreCtvShowcaseResponseAdSize
import yads.InternalAdLoadError
import yads.RequestedAdThemeFactory
import yads.ShowcaseAdRequest
import yads.ShowcaseAdSize
import yads.ShowcaseAdSizeType
import yads.ShowcaseImpressionData
import yads.ShowcaseResponseAdSize
import yads.ShowcaseResponseSizeType

/**
 * The theme factory defaults to a new RequestedAdThemeFactory and can be injected instead.
 */
@Suppress("ComplexMethod")
internal class CtvShowcaseTypesConverter(
    private val requestedAdThemeFactory: RequestedAdThemeFactory = RequestedAdThemeFactory(),
) {

    /**
     * This is a field-by-field copy.
     */
    fun toCoreLoadError(loadError: InternalAdLoadError): CoreCtvAdLoadError {
        return CoreCtvAdLoadError(
            code = loadError.code,
            description = loadError.description,
            displayMessage = loadError.displayMessage,
            adUnitId = loadError.adUnitId
        )
    }

    fun toInternalRequest(request: CoreCtvShowcaseAdRequestData): ShowcaseAdRequest {
        // Every field except the theme is copied as is. The factory runs only when preferredTheme
        // is non-null, so a missing theme gives a null preferredAdTheme.
        return ShowcaseAdRequest(
            adUnitId = request.adUnitId,
            contextQuery = request.contextQuery,
            contextTags = request.contextTags,
            age = request.age,
            gender = request.gender,
            location = request.location,
            parameters = request.parameters,
            biddingData = request.biddingData,
            preferredAdTheme = request.preferredTheme?.let(requestedAdThemeFactory::create),
        )
    }

    /**
     * Width and height are passed positionally. For example, a FLEXIBLE 300x250 response becomes a
     * core FLEXIBLE 300x250 size.
     */
    fun toCoreResponseAdSize(responseAdSize: ShowcaseResponseAdSize): CoreCtvShowcaseResponseAdSize {
        return CoreCtvShowcaseResponseAdSize(
            responseAdSize.width,
            responseAdSize.height,
            when (responseAdSize.sizeType) {
                ShowcaseResponseSizeType.FIXED -> CoreCtvShowcaseResponseAdSize.SizeType.FIXED
                ShowcaseResponseSizeType.FLEXIBLE -> CoreCtvShowcaseResponseAdSize.SizeType.FLEXIBLE
                else -> throw NoWhenBranchMatchedException()
            },
        )
    }

    fun toCoreImpressionData(impressionData: ShowcaseImpressionData?): CoreCtvImpressionData? {
        // A null input returns null. Otherwise only rawData is carried into the core object.
        return impressionData?.let {
            CoreCtvImpressionData(impressionData.rawData)
        }
    }

    fun toInternalSize(size: CoreCtvShowcaseAdSize): ShowcaseAdSize {
        // This is the reverse direction, producing the request-side ShowcaseAdSize. Width and
        // height are copied, FIXED and FLEXIBLE map by name, and any other size type throws.
        return ShowcaseAdSize(
            width = size.width,
            height = size.height,
            sizeType = when (size.sizeType) {
                CoreCtvShowcaseAdSize.SizeType.FIXED -> ShowcaseAdSizeType.FIXED
                CoreCtvShowcaseAdSize.SizeType.FLEXIBLE -> ShowcaseAdSizeType.FLEXIBLE
                else -> throw NoWhenBranchMatchedException()
            },
        )
    }
}
