/*
 * Builds Google ad requests from mediation requests, converts Google load errors into mediation
 * errors, and turns impression and paid events into revenue data on the mediated ad.
 * buildAdRequest runs before loading, and when it registers the request with GoogleAdTracker it
 * stores the returned loader in the holder. reportImpression and applyRevenue share one rule: with
 * a bridge wrapper present, the wrapped ad's revenue is copied and the impression is reported at
 * once.
 */
package com.velvovik.adapters.google

import android.os.Bundle
import com.velvovik.adapters.google.core.BridgeRequestHolder
import com.velvovik.adapters.google.core.GoogleAdTracker
import com.velvovik.adapters.google.wrapper.GoogleAdBridge
import com.velvovik.mediation.api.MediationAdFactory
import com.velvovik.mediation.core.MediationAd
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.mediation.core.MediationBannerAdRequest
import com.velvovik.mediation.debug
import com.velvovik.sdk.base.CASHandler
import com.cleversolutions.ads.AdError
import com.cleversolutions.ads.android.CAS
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import java.lang.ref.WeakReference

object GoogleAdUtils {

    fun buildAdRequest(
        request: MediationAdUnitRequest,
        holder: BridgeRequestHolder?
    ): AdRequest {
        val builder = AdRequest.Builder()
        val extras = Bundle(6)

        val bidResponse = request.bidResponse
        // Query info, banner size and bid string are added only for requests without a holder or
        // with a bid response, so a holder request with no bid skips this block. An empty bid
        // string is never set as the ad string.
        if (holder == null || bidResponse != null) {
            request.getStrParameter("query_info_type")?.let {
                extras.putString("query_info_type", it)
            }
            if (request.format.isAdView && request is MediationBannerAdRequest) {
                if (request.adSize.isAdaptive) {
                    extras.putInt("adaptive_banner_w", request.adSize.width)
                    extras.putInt("adaptive_banner_h", request.adSize.height)
                } else if (request.adSize.isInline) {
                    extras.putInt("inlined_adaptive_banner_w", request.adSize.width)
                    extras.putInt("inlined_adaptive_banner_h", request.adSize.height)
                }
            }
            if (!bidResponse.isNullOrEmpty()) {
                builder.setAdString(bidResponse)
            }
        }

        request.getStrParameter("gad_request_agent")?.let {
            builder.setRequestAgent(it)
        }
        request.getStrParameter("placement_req_id")?.let {
            extras.putString("placement_req_id", it)
        }

        // Only an explicit false opts out of personalization, and a null consent answer adds
        // nothing. The rdp key is written only when the opt-out state is known.
        if (request.privacy.hasConsent(0) == false) extras.putString("npa", "1")
        request.privacy.isOptOutSaleUS?.let {
            extras.putInt("rdp", if (it) 1 else 0)
        }

        CAS.targetingOptions.keywords?.let {
            for (word in it) {
                builder.addKeyword(word)
            }
        }
        CAS.targetingOptions.contentUrl?.let {
            // The content URL is passed on only when it has 1 to 511 characters.
            if (it.isNotEmpty() && it.length < 512) builder.setContentUrl(it)
        }

        // The extras bundle is attached only if at least one key was written.
        if (extras.size() > 0)
            builder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)

        // Units whose label starts with Core get registered with the tracker, which tags the
        // builder with a request id. Every other request gets a 15 second HTTP timeout instead.
        if (request.unitLabel.startsWith("Core") && holder != null) {
            holder.loader = GoogleAdTracker.registerRequest(request, builder)
        } else {
            builder.setHttpTimeoutMillis(15000)
        }

        return builder.build()
    }

    fun toAdError(e: LoadAdError): AdError {
        val cause = e.cause
        // Causes from the com.velvovik domain take precedence over the outer Google code.
        if (cause != null && cause.domain == "com.velvovik") {
            return when (cause.code) {
                3 -> AdError.NO_FILL
                9 -> AdError.NO_CONNECTION
                else -> AdError(cause.code, cause.message)
            }
        }
        return when (e.code) {
            AdRequest.ERROR_CODE_INVALID_REQUEST ->
                AdError(
                    if (e.message.contains("Missing required \"js\" parameter.")) 0 else 10,
                    e.message
                )
            AdRequest.ERROR_CODE_NETWORK_ERROR -> AdError.NO_CONNECTION
            AdRequest.ERROR_CODE_NO_FILL,
            AdRequest.ERROR_CODE_MEDIATION_NO_FILL -> AdError.NO_FILL
            AdRequest.ERROR_CODE_APP_ID_MISSING,
            AdRequest.ERROR_CODE_REQUEST_ID_MISMATCH,
            AdRequest.ERROR_CODE_INVALID_AD_STRING -> AdError(10, e.message)
            else -> AdError(0, e.message)
        }
    }

    fun reportImpression(ad: MediationAd, wrapper: GoogleAdBridge?) {
        if (wrapper != null) {
            applyRevenue(ad, null, wrapper)
            return
        }

        if (ad.revenuePrecision == 1) {
            ad.listener?.onAdImpression(ad)
        }

        if (ad.listener == null) return

        // The scheduled block holds the ad weakly, so it does not keep a released ad alive. If the
        // ad or its listener is gone when the block runs, nothing is reported.
        val adRef = WeakReference(ad)
        CASHandler.main(GoogleAdTracker.getRequestIdBase()) {
            val innerAd = adRef.get()
            if (innerAd != null) {
                val listener = innerAd.listener
                if (listener != null) {
                    if (MediationAdFactory.isDevLogsEnabled) {
                        listener.debug("(D) Auto impression after delay", 2)
                    }
                    listener.onAdImpression(innerAd)
                }
            }
        }
    }

    fun applyRevenue(ad: MediationAd, value: AdValue?, wrapper: GoogleAdBridge?) {
        if (wrapper != null) {
            // With a wrapper, the value argument is ignored, and precision, price and creative id
            // are copied from the wrapped ad.
            val innerAd = wrapper.getMediationAd()
            ad.revenuePrecision = innerAd.revenuePrecision
            ad.costPerMille = innerAd.costPerMille
            ad.creativeId = innerAd.creativeId
        } else if (value != null) {
            // Estimated (1) and precise (3) values are accepted, others are treated as unknown
            val precision = when (value.precisionType) {
                1 -> 3
                3 -> 1
                else -> 0
            }
            if (value.currencyCode == "USD" && precision != 0) {
                ad.revenuePrecision = precision
                // valueMicros divided by 1000 gives cost per mille, so 2500 micros yields 2.5.
                ad.costPerMille = value.valueMicros / 1000.0
                if (MediationAdFactory.isDevLogsEnabled) {
                    ad.listener?.debug("(D) Refresh revenue ${value.valueMicros}", 2)
                }
            } else {
                ad.listener?.debug("Invalid Ad value ${value.currencyCode} precision code $precision", 5)
            }
        } else {
            ad.listener?.debug("Invalid internal logic: Ad value cannot be null", 5)
        }
        // Every call ends with an impression report whenever a listener is set, so each paid event
        // also counts as an impression, rejected values included.
        ad.listener?.onAdImpression(ad)
    }

}
