/*
 * Tracks Google ad requests routed through the bridge adapter, keeping each pending loader in a
 * concurrent map under an increasing id. registerRequest creates the loader and writes its id into
 * the request extras, and findRequest recovers it from the mediation configuration. applyResponse
 * later removes the loader, claims any bridged ad, and fills the target ad's source, unit,
 * creative and price from the Google response info. Helpers map adapter class names to network ids
 * and bundles to JSON.
 */
package com.velvovik.adapters.google.core

import android.os.Bundle
import android.util.Log
import com.velvovik.adapters.google.wrapper.GoogleAdBridge
import com.velvovik.mediation.api.MediationAdFactory
import com.velvovik.mediation.core.MediationAdBase
import com.velvovik.mediation.core.MediationAdUnitRequest
import com.velvovik.mediation.core.MediationMutableAdUnitRequest
import com.cleversolutions.ads.AdNetwork
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.mediation.MediationAdConfiguration
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONStringer

object GoogleAdTracker {
    /** The tracker, as the Java side reaches it. */
    @JvmField
    val instance = this

    private val requestCounter = AtomicInteger()
    private val requests = ConcurrentHashMap<Int, BridgeAdLoader>()
    /**
     * This single shared error object in the com.velvovik domain is handed out by
     * getInternalError.
     */
    private val internalError = AdError(
        0,
        "Internal", "com.velvovik"
    )

    private var requestIdBase = 1000

    /**
     * Strips the package, then the Adapter suffix, then the Mediation suffix, so
     * com.example.FooMediationAdapter becomes Foo.
     */
    fun toNetworkName(adapterClass: String): String {
        return adapterClass.substringAfterLast('.')
            .removeSuffix("Adapter")
            .removeSuffix("Mediation")
    }

    fun applyResponse(
        targetAd: MediationAdBase,
        holder: BridgeRequestHolder,
        info: ResponseInfo,
        request: MediationAdUnitRequest
    ): GoogleAdBridge? {
        val loader = holder.loader
        // Without a loader the request was not bridged. Unit ids containing a slash get source 30,
        // and precision is 2 without a bid response or 1 with one.
        if (loader == null) {
            targetAd.creativeId = info.responseId
            targetAd.sourceId = if (request.unitId.contains('/')) 30 else 0
            targetAd.unitId = request.unitId
            targetAd.revenuePrecision = if (request.bidResponse == null) 2 else 1
            return null
        }

        checkResponse(info, request)
        // Clearing the holder's loader sends a later call for the same holder down the unbridged
        // path above.
        holder.loader = null

        val adapterId = resolveAdapterId(info)
        targetAd.sourceId = adapterId
        removeRequest(loader.instanceId)

        // A non-null result means the bridge adapter delivered the ad, so its information is
        // attached. Otherwise another adapter won, and the loader's adjusted floor becomes the
        // price at precision 3.
        val mediation = loader.claimAd(adapterId)
        if (mediation != null) {
            targetAd.information = mediation.getMediationAd()
            if (MediationAdFactory.isDevLogsEnabled) {
                info.loadedAdapterResponseInfo?.credentials
                    ?.getString("label")?.toDoubleOrNull()?.let { floor ->
                        if (targetAd.costPerMille < floor - 0.005) {
                            Log.e(
                                "CAS.AI_C",
                                "(D) Invalid Mediation logic. Ad loaded price ${targetAd.costPerMille} bellow the floor $floor"
                            )
                        }
                    }
            }
        } else {
            targetAd.costPerMille = loader.adjustedFloor
            targetAd.revenuePrecision = 3
            val isCoreAd = adapterId == 0
            if (isCoreAd) {
                targetAd.unitId = request.unitId
                targetAd.creativeId = info.responseId
            } else {
                targetAd.unitId = resolvePlacementId(info, adapterId)
            }
            // Extras are built only once, and extras already present are kept.
            if (targetAd.extras == null) {
                targetAd.extras = MediationAdFactory.buildExtras(
                    adapterId, if (isCoreAd) request.unitLabel else "Lost", "gad"
                )
            }
        }
        return mediation
    }

    fun setRequestIdBase(value: Int) {
        requestIdBase = value
    }

    fun getInternalError() = internalError

    fun getRequestIdBase() = requestIdBase

    fun registerRequest(
        request: MediationAdUnitRequest,
        builder: AdRequest.Builder
    ): BridgeAdLoader {
        val adSize = if (request.format.isAdView) {
            request.forBannerAd().adSize
        } else null
        // Ids start at 1 and only grow, so the -1 default in findRequest never matches a
        // registered loader.
        val id = requestCounter.incrementAndGet()
        val loader = BridgeAdLoader(id, request.format, adSize)
        requests[id] = loader
        builder.addNetworkExtrasBundle(CASBridge::class.java, Bundle().apply {
            putInt("cas_core_code", id)
        })
        return loader
    }

    fun findRequest(configuration: MediationAdConfiguration): BridgeAdLoader? {
        val id = configuration.mediationExtras.getInt("cas_core_code", -1)
        return requests[id]
    }

    private fun removeRequest(id: Int): BridgeAdLoader? {
        return requests.remove(id)
    }

    private fun checkResponse(info: ResponseInfo, request: MediationAdUnitRequest) {
    }

    private fun resolveAdapterId(info: ResponseInfo): Int {
        try {
            // A null adapter class name yields 0, the bridge class itself yields 33, and any
            // exception yields 32, the value that is logged below as unmatched.
            val mediationAdapter =
                info.mediationAdapterClassName ?: return 0
            if (mediationAdapter == CASBridge::class.java.name)
                return 33
            val adapterId = getAdapterId(mediationAdapter)
            if (adapterId == 32) {
                Log.e("CAS.AI_C", "Loaded ad with no match name: $mediationAdapter")
            }
            return adapterId
        } catch (e: Throwable) {
            return 32
        }
    }

    fun getAdapterId(className: String): Int {
        val networkName = toNetworkName(className)
        // The name Fyber maps straight to 11, and every other name is looked up through AdNetwork.
        if (networkName == "Fyber") {
            return 11
        }
        return AdNetwork.getAdapterId(networkName)
    }

    private fun resolvePlacementId(info: ResponseInfo, adapterId: Int): String {
        var unitId: String? = null
        // Credential key holding the placement of each mediated adapter id
        info.loadedAdapterResponseInfo?.credentials?.let {
            // Each adapter id reads its own credential key. Id 9 reads placement_id and falls back
            // to pubid when that key is absent.
            unitId = when (adapterId) {
                5 -> it.getString("zone_id")
                1 -> it.getString("placementID")
                4 -> it.getString("zoneId")
                3 -> it.getString("adLocation")
                23 -> it.getString("ad_unit_id")
                14 -> it.getString("instanceId")
                9 -> it.getString("placement_id", it.getString("pubid"))
                11 -> it.getString("spotId")
                10 -> it.getString("placementid")
                24 -> it.getString("placementid")
                else -> null
            }
        }
        // When nothing is found, the literal text null is returned rather than a null reference.
        return unitId ?: "null"
    }

    fun applyNativeOptions(
        request: MediationMutableAdUnitRequest,
        configuration: MediationNativeAdConfiguration
    ) {
        val options = configuration.nativeAdOptions
        request.setAdChoicesPlacement(options.adChoicesPlacement)
        // Muting is set only when video options are present.
        options.videoOptions?.let { video ->
            request.setVideoMuted(video.startMuted)
        }
    }

    /**
     * Writes each top-level bundle key with its value into one JSON object, and an empty bundle
     * gives {}.
     */
    fun bundleToJson(bundle: Bundle): String {
        val json = JSONStringer()
        json.`object`()
        for (key in bundle.keySet()) {
            json.key(key).value(bundle.get(key))
        }
        json.endObject()
        return json.toString()
    }
}
