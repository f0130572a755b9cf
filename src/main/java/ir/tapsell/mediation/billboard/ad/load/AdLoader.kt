/*
 * Requests ads from the billboard serve API and reports the outcome to an AdLoadListener. A
 * request for one ad calls loadSingle, and the reply passes through AdConverter into an
 * AdCallbackAdapter. Any other count calls loadMultiple, and the reply goes through
 * AdListConverter. Both paths share one IntRef counter between the loaded and failure handlers.
 */
package ir.tapsell.mediation.billboard.ad.load

import ir.tapsell.mediation.billboard.internal.AdCallbackAdapter
import ir.tapsell.mediation.billboard.internal.AdConverter
import ir.tapsell.mediation.billboard.internal.AdFetchErrorHandler
import ir.tapsell.mediation.billboard.internal.AdListConverter
import ir.tapsell.mediation.billboard.internal.AdsLoadedHandler
import ir.tapsell.mediation.billboard.internal.AppConfig
import ir.tapsell.mediation.billboard.internal.BillboardApiRepository
import ir.tapsell.mediation.billboard.network.model.AdRequestModel
import ir.tapsell.mediation.core.utils.common.RetrofitKt.callBy
import javax.inject.Inject
import kotlin.jvm.internal.Ref

internal class AdLoader @Inject constructor(
    private val repository: BillboardApiRepository,
    internal val adsHolder: AvailableAdsHolder
) {


    fun loadAd(
        adRequest: AdRequest,
        adsToLoad: Int = 1,
        listener: AdLoadListener,
    ) {
        // shared counter of ads still to load, updated by the handlers
        val adsToLoadRef = Ref.IntRef()
        // Starts at the requested count, and both handlers hold this same reference, so an update
        // made by one is seen by the other.
        adsToLoadRef.element = adsToLoad

        //ad loaded handler
        val adsLoadedHandler =
            AdsLoadedHandler(adsToLoadRef, listener, this, adRequest)

        //ad failure handler
        val adLoadFailureHandler = AdFetchErrorHandler(adsToLoadRef, listener)

        // Only a count of exactly one uses the single-ad endpoint. Any other count, including zero
        // or a negative number, is passed to loadMultiple unchanged.
        if (adsToLoad == 1) {
            val adCallbackAdapter = AdCallbackAdapter(adsLoadedHandler)
            callBy(repository.serveApi.loadSingle(
                AdRequestModel(
                    adRequest,
                    AppConfig.applicationId,
                    repository.deviceInfoProvider.getDeviceInfo()
                )
            ),
                AdConverter(adCallbackAdapter, repository, adRequest),
                adLoadFailureHandler
            )
            // Without this return, a single-ad request would also send a loadMultiple request.
            return
        }

        callBy(repository.serveApi.loadMultiple(
            adsToLoad,
            AdRequestModel(
                adRequest,
                AppConfig.applicationId,
                repository.deviceInfoProvider.getDeviceInfo()
            )
        ), AdListConverter(adsLoadedHandler, repository, adRequest), adLoadFailureHandler)
    }

}
