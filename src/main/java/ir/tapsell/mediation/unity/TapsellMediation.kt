/*
 * Every entry point has the same shape: it puts its arguments, unchecked and unchanged, into one
 * action object and passes that object to cpuExecutor. Request calls carry a zone id and the
 * game's request id, while show and destroy calls carry an ad id that an earlier
 * OnSuccessfulRequest delivered. @Keep stops shrinking tools from removing or renaming the
 * methods, and @JvmStatic makes each one a plain static, so the C# side can call it by name on the
 * class.
 */
package ir.tapsell.mediation.unity

import androidx.annotation.Keep
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.internal.DestroyBannerAction
import ir.tapsell.mediation.internal.DestroyNativeAdAction
import ir.tapsell.mediation.internal.RequestAppOpenAdAction
import ir.tapsell.mediation.internal.RequestBannerAdAction
import ir.tapsell.mediation.internal.RequestInterstitialAdAction
import ir.tapsell.mediation.internal.RequestMultipleNativeAdsAction
import ir.tapsell.mediation.internal.RequestNativeAdAction
import ir.tapsell.mediation.internal.RequestRewardedAdAction
import ir.tapsell.mediation.internal.SetUserConsentAction
import ir.tapsell.mediation.internal.ShowAppOpenAdAction
import ir.tapsell.mediation.internal.ShowBannerAtPositionAction
import ir.tapsell.mediation.internal.ShowInterstitialAdAction
import ir.tapsell.mediation.internal.ShowNativeAdAction
import ir.tapsell.mediation.internal.ShowRewardedAdAction

/**
 * The mediator's Unity bridge: the game calls these static methods from C#. Each posts its action
 * on the CPU executor and returns at once; the answers go back to the game object through
 * UnityPlayer.UnitySendMessage (OnSuccessfulRequest or OnFailedRequest with the game's
 * [requestId]s, then OnAdImpression, OnAdClicked, OnAdClosed, OnUserRewarded or OnFailedShow with
 * the ad id).
 */
@Keep
object TapsellMediation {

    @Keep
    @JvmStatic
    fun requestRewardedAd(zoneId: String, requestId: String) =
        cpuExecutor(RequestRewardedAdAction(zoneId, requestId))

    @Keep
    @JvmStatic
    fun requestInterstitialAd(zoneId: String, requestId: String) =
        cpuExecutor(RequestInterstitialAdAction(zoneId, requestId))

    /**
     * One native ad per call; requestMultipleNativeAds asks for several ads under one request id.
     */
    @Keep
    @JvmStatic
    fun requestNativeAd(zoneId: String, requestId: String) =
        cpuExecutor(RequestNativeAdAction(zoneId, requestId))

    // Each filled ad of the count is answered with its own OnSuccessfulRequest.
    @Keep
    @JvmStatic
    fun requestMultipleNativeAds(zoneId: String, count: Int, requestId: String) =
        cpuExecutor(RequestMultipleNativeAdsAction(zoneId, count, requestId))

    // bannerType is the value of a BannerSize.
    @Keep
    @JvmStatic
    fun requestBannerAd(zoneId: String, bannerType: Int, requestId: String) =
        cpuExecutor(RequestBannerAdAction(zoneId, bannerType, requestId))

    /**
     * App-open ads follow the request-then-show pair: showAppOpenAd takes the ad id that this
     * request returns.
     */
    @Keep
    @JvmStatic
    fun requestAppOpenAd(zoneId: String, requestId: String) =
        cpuExecutor(RequestAppOpenAdAction(zoneId, requestId))

    /**
     * The zone is not passed again; the ad id is all that the show gets.
     */
    @Keep
    @JvmStatic
    fun showRewardedAd(adId: String) = cpuExecutor(ShowRewardedAdAction(adId))

    @Keep
    @JvmStatic
    fun showInterstitialAd(adId: String) = cpuExecutor(ShowInterstitialAdAction(adId))

    @Keep
    @JvmStatic
    fun showAppOpenAd(adId: String) = cpuExecutor(ShowAppOpenAdAction(adId))

    // position is the value of a BannerPosition.
    @Keep
    @JvmStatic
    fun showBannerAd(adId: String, position: Int) = cpuExecutor(ShowBannerAtPositionAction(position, adId))

    /**
     * Takes an ad id from requestNativeAd or requestMultipleNativeAds.
     */
    @Keep
    @JvmStatic
    fun showNativeAd(adId: String) = cpuExecutor(ShowNativeAdAction(adId))

    /**
     * Takes the ad id under which the banner was requested and shown.
     */
    @Keep
    @JvmStatic
    fun destroyBannerAd(adId: String) = cpuExecutor(DestroyBannerAction(adId))

    @Keep
    @JvmStatic
    fun destroyNativeAd(adId: String) = cpuExecutor(DestroyNativeAdAction(adId))

    /**
     * Takes no id: consent is one value for the whole mediator and is not tied to any request.
     */
    @Keep
    @JvmStatic
    fun setUserConsent(consentGranted: Boolean) = cpuExecutor(SetUserConsentAction(consentGranted))
}
