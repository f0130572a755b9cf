/*
 * Connects the mediation core to the Pangle SDK as a bidding network. collectSignals supplies the
 * token for the auction, and each load sends the auction's bid response back to Pangle as the ad
 * string. Every format follows the same four steps: apply the user data, build the Pangle request,
 * set its ad string and load it with a listener that answers the mediation request. Because the
 * result travels through that listener, loadAd always returns null.
 */
package com.velvovik.adapters;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;
import com.velvovik.adapters.pangle.PangleAdHelper;
import com.velvovik.adapters.pangle.PangleAppOpenAdContent;
import com.velvovik.adapters.pangle.PangleBannerAdContent;
import com.velvovik.adapters.pangle.PangleInterstitialLoadListener;
import com.velvovik.adapters.pangle.PangleNativeLoadListener;
import com.velvovik.adapters.pangle.PangleRewardedAdContent;
import com.velvovik.mediation.core.MediationAdLoader;
import com.velvovik.mediation.core.MediationAdSignalRequest;
import com.velvovik.mediation.core.MediationAdapterBase;
import com.velvovik.mediation.core.MediationAppOpenAdRequest;
import com.velvovik.mediation.core.MediationBannerAdRequest;
import com.velvovik.mediation.core.MediationInitAdRequest;
import com.velvovik.mediation.core.MediationInterstitialAdRequest;
import com.velvovik.mediation.core.MediationNativeAdRequest;
import com.velvovik.mediation.core.MediationRewardedAdRequest;

/**
 * The adapter of the Pangle SDK: a bidding network. Its signals are the SDK's bidding token, and
 * each load carries the auction's answer (the request's bid response) as the ad string. The loads
 * answer through their listeners, so no loader is returned.
 */
public final class PangleAdapter extends MediationAdapterBase {

    @Override
    public int supportBidding() {
        // Banner, interstitial, rewarded, native and app-open (AdFormat bits).
        return 1 | 2 | 4 | 8 | 64;
    }

    @Override
    @NonNull
    public String getAdapterVersion() {
        return "6.5.0.0";
    }

    @Override
    @NonNull
    public String getSDKVersion() {
        return PAGSdk.getSDKVersion();
    }

    @Override
    public boolean isInitialized() {
        return PAGSdk.isInitSuccess();
    }

    @Override
    public void initAds(@NonNull MediationInitAdRequest request) {
        // A null app id ends init here, before PAGSdk.init is called, and this method reports no
        // success.
        String appId = request.requireAppID();
        if (appId == null) {
            return;
        }
        PAGSdk.init(request.getContext(), appId);
        // Success is reported right after the init call; isInitialized reads PAGSdk.isInitSuccess
        // for the actual state.
        request.onSuccess();
    }

    @Override
    public void collectSignals(@NonNull MediationAdSignalRequest request) {
        // The token is made for this unit id and goes back through the request's onSuccess.
        request.onSuccess(PAGSdk.getBiddingToken(request.getUnitId()));
    }

    @Override
    public MediationAdLoader loadAd(@NonNull MediationInterstitialAdRequest request) {
        // Runs before the Pangle request is built, so the user data is in place when this load
        // starts.
        PangleAdHelper.applyUserData(request);
        PAGInterstitialRequest adRequest = new PAGInterstitialRequest();
        // The bid response is what selects the ad here, so the load depends on the auction having
        // returned one for this unit.
        adRequest.setAdString(request.getBidResponse());
        PAGInterstitialAd.loadAd(request.getUnitId(), adRequest, new PangleInterstitialLoadListener(request));
        // Null because the outcome reaches the mediation request only through the listener.
        return null;
    }

    @Override
    public MediationAdLoader loadAd(@NonNull MediationRewardedAdRequest request) {
        PangleAdHelper.applyUserData(request);
        PAGRewardedRequest adRequest = new PAGRewardedRequest();
        adRequest.setAdString(request.getBidResponse());
        PAGRewardedAd.loadAd(request.getUnitId(), adRequest, new PAGRewardedAdLoadListener() {
            @Override
            public void onAdLoaded(PAGRewardedAd ad) {
                // Wraps the loaded ad so that later shows and events go through
                // PangleRewardedAdContent.
                request.onSuccess(new PangleRewardedAdContent(ad));
            }

            @Override
            public void onError(int code, String message) {
                // Pangle's own code and message pass to failRequest, which answers the request
                // with a failure.
                PangleAdHelper.failRequest(request, code, message);
            }
        });
        return null;
    }

    @Override
    public MediationAdLoader loadAd(@NonNull MediationAppOpenAdRequest request) {
        PangleAdHelper.applyUserData(request);
        PAGAppOpenRequest adRequest = new PAGAppOpenRequest();
        adRequest.setAdString(request.getBidResponse());
        PAGAppOpenAd.loadAd(request.getUnitId(), adRequest, new PAGAppOpenAdLoadListener() {
            @Override
            public void onAdLoaded(PAGAppOpenAd ad) {
                // Wraps the loaded ad as PangleAppOpenAdContent, which later shows it and relays
                // its events.
                request.onSuccess(new PangleAppOpenAdContent(ad));
            }

            @Override
            public void onError(int code, String message) {
                PangleAdHelper.failRequest(request, code, message);
            }
        });
        return null;
    }

    @Override
    public MediationAdLoader loadAd(@NonNull MediationNativeAdRequest request) {
        PangleAdHelper.applyUserData(request);
        PAGNativeRequest adRequest = new PAGNativeRequest();
        adRequest.setAdString(request.getBidResponse());
        PAGNativeAd.loadAd(request.getUnitId(), adRequest, new PangleNativeLoadListener(request));
        return null;
    }

    @Override
    public MediationAdLoader loadAd(@NonNull MediationBannerAdRequest request) {
        PangleAdHelper.applyUserData(request);
        // The banner size comes from the mediation request and must be fixed before the bid
        // response is attached.
        PAGBannerRequest adRequest = new PAGBannerRequest(PangleAdHelper.getBannerSize(request));
        adRequest.setAdString(request.getBidResponse());
        PAGBannerAd.loadAd(request.getUnitId(), adRequest, new PAGBannerAdLoadListener() {
            @Override
            public void onAdLoaded(PAGBannerAd ad) {
                // Wraps the loaded banner as PangleBannerAdContent, which later supplies its view
                // and relays its events.
                request.onSuccess(new PangleBannerAdContent(ad));
            }

            @Override
            public void onError(int code, String message) {
                PangleAdHelper.failRequest(request, code, message);
            }
        });
        return null;
    }
}
