/*
 * Adds the format, unit, bid response, floor and placement of one load to the base request, and
 * lets the adapter view the request as its format's type.
 */
package com.velvovik.mediation.core

import com.velvovik.sdk.AdFormat

/** A request to load an ad of one unit of a network. */
interface MediationAdUnitRequest : MediationAdRequest {
    val format: AdFormat
    var unitId: String
    var bidResponse: String?
    var floor: Double
    val placement: String?

    /**
     * The unit id under the label: the request's own for "id", else the "<format>_<label>" key of
     * its settings. With lastChance a missing id fails the request.
     */
    fun getUnitId(label: String, lastChance: Boolean, forMainCall: Boolean): String?

    fun forBannerAd(): MediationBannerAdRequest
    fun forNativeAd(): MediationNativeAdRequest
    fun forScreenAd(): MediationScreenAdRequest
}
