/*
 * Presents one CAS id as a mediation adapter. Starting it fetches and applies the server config
 * through MainAdUnit. Every format's load request becomes a new MediationManager bound to that
 * unit. Being initialized means only that a config has been applied.
 */
package com.velvovik.internal.main

import com.velvovik.internal.content.AdLoadQueue
import com.velvovik.internal.content.nativead.ContentLoader
import com.velvovik.internal.mediation.MediationManager
import com.velvovik.mediation.core.MediationAdLoader
import com.velvovik.mediation.core.MediationAppOpenAdRequest
import com.velvovik.mediation.core.MediationBannerAdRequest
import com.velvovik.mediation.core.MediationInitAdRequest
import com.velvovik.mediation.core.MediationInterstitialAdRequest
import com.velvovik.mediation.core.MediationNativeAdRequest
import com.velvovik.mediation.core.MediationRewardedAdRequest
import com.cleversolutions.ads.android.CAS

/**
 * The SDK's own adapter for a CAS id (source 33): it starts with the server's config of the CAS
 * id, and loads each format through the mediation of the network units that config gives.
 */
internal class MainAdAdapter(val unit: MainAdUnit) : com.velvovik.mediation.core.MediationAdapterBase() {

    /** The load queue of each format, by AdFormat value. */
    @JvmField
    val loadQueues = arrayOfNulls<AdLoadQueue>(7)

    override val logTag: String
        get() = "Core > ${unit.casId}"

    override fun getAdapterVersion(): String = CAS.getSDKVersion()

    override fun getSDKVersion(): String = CAS.getSDKVersion()

    /**
     * Becomes true at the first successful apply and stays true, since nothing shown resets it.
     */
    override fun isInitialized(): Boolean = unit.isConfigLoaded

    override fun initAds(request: MediationInitAdRequest) {
        // The request hears the result on the IO thread that fetchConfig uses; a null error means
        // the config was applied.
        unit.fetchConfig { error -> if (error == null) request.onSuccess() else request.onFailure(error) }
    }

    override fun loadAd(request: MediationBannerAdRequest): MediationAdLoader = manager(request)

    override fun loadAd(request: MediationInterstitialAdRequest): MediationAdLoader = manager(request)

    override fun loadAd(request: MediationRewardedAdRequest): MediationAdLoader = manager(request)

    override fun loadAd(request: MediationAppOpenAdRequest): MediationAdLoader = manager(request)

    override fun loadAd(request: MediationNativeAdRequest): MediationAdLoader = manager(request)

    /**
     * Every request must be a ContentLoader, such as ScreenAdData or BannerAdRequest; any other
     * type fails the cast.
     */
    private fun manager(request: Any) = MediationManager(unit, request as ContentLoader)
}
