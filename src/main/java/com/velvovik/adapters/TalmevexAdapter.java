/*
 * Connects the mediation core to the Talmevex SDK. Init builds an InitConfig from the network's
 * settings. Each load creates a TalmevexBidLoader for the request and hands it to a Talmevex
 * loader as the callback, then returns it, so that the same object receives the SDK's result and
 * serves as the request's loader. Interstitials go through InstlAdLoader, while rewarded ads and
 * banners share one generic path that differs only in the ad type.
 */
package com.velvovik.adapters;

import androidx.annotation.NonNull;

import com.velvovik.adapters.talmevex.TalmevexBidLoader;
import com.velvovik.mediation.core.MediationAdLoader;
import com.velvovik.mediation.core.MediationAdUnitRequest;
import com.velvovik.mediation.core.MediationAdapterBase;
import com.velvovik.mediation.core.MediationBannerAdRequest;
import com.velvovik.mediation.core.MediationInitAdRequest;
import com.velvovik.mediation.core.MediationInterstitialAdRequest;
import com.velvovik.mediation.core.MediationRewardedAdRequest;
import com.talmevex.adsdk.Talmevex;
import com.talmevex.adsdk.api.AdLoadCallback;
import com.talmevex.adsdk.api.AdRequest;
import com.talmevex.adsdk.api.InitConfig;
import com.talmevex.adsdk.api.interstitial.InstlAdLoader;
import com.talmevex.adsdk.controller.loader.AbstractAdLoader;

/**
 * The adapter of the Talmevex SDK: interstitial, rewarded and banner ads, each loaded by a
 * TalmevexBidLoader for the unit (the SDK's placement). The network's settings give the app id
 * and, where the app has its own, the SDK's server ("base_url").
 */
public final class TalmevexAdapter extends MediationAdapterBase {
    /** The Talmevex ad types of the formats. */
    private static final int INTERSTITIAL = 1;
    private static final int REWARDED = 3;
    private static final int BANNER = 4;

    @Override
    public int supportBidding() {
        return 7;
    }

    @Override
    @NonNull
    public String getAdapterVersion() {
        return "1.2.3.0";
    }

    @Override
    @NonNull
    public String getSDKVersion() {
        return Talmevex.getSDKVersion();
    }

    @Override
    public boolean isInitialized() {
        return Talmevex.isInitialized();
    }

    @Override
    public void initAds(@NonNull MediationInitAdRequest request) {
        // A null app id ends init here, before Talmevex.init is called, and this method reports no
        // success.
        String appId = request.requireAppID();
        if (appId == null) {
            return;
        }
        // Every config carries the app id and a fixed mediation extra.
        InitConfig.Builder config = new InitConfig.Builder().setAppId(appId)
                .addExtra(InitConfig.EXTRA_KEY_MEDIATION, "cas");
        // The server extra is added only when the network's settings contain "base_url"; otherwise
        // the config leaves it out.
        String baseUrl = request.getStrParameter(Talmevex.EXTRA_KEY_BASE_URL);
        if (baseUrl != null) {
            config.addExtra(Talmevex.EXTRA_KEY_BASE_URL, baseUrl);
        }
        Talmevex.init(request.getContext(), config.build());
        // Success is reported right after the init call; isInitialized reads
        // Talmevex.isInitialized for the actual state.
        request.onSuccess();
    }

    @Override
    @NonNull
    public MediationAdLoader loadAd(@NonNull MediationInterstitialAdRequest request) {
        TalmevexBidLoader loader = new TalmevexBidLoader(request);
        // The bid loader is this load's callback, so the loader returned below is the object that
        // receives the SDK's result.
        new InstlAdLoader.Builder().withAdLoadCallback((AdLoadCallback) loader).build().loadAd(adRequest(request, INTERSTITIAL));
        return loader;
    }

    @Override
    @NonNull
    public MediationAdLoader loadAd(@NonNull MediationRewardedAdRequest request) {
        return load(request, REWARDED);
    }

    @Override
    @NonNull
    public MediationAdLoader loadAd(@NonNull MediationBannerAdRequest request) {
        return load(request, BANNER);
    }

    private static MediationAdLoader load(MediationAdUnitRequest request, int adType) {
        TalmevexBidLoader loader = new TalmevexBidLoader(request);
        // The same bid loader is passed to the generic loader, so rewarded ads and banners report
        // back the same way as interstitials.
        new AbstractAdLoader(loader, null) { }.loadAd(adRequest(request, adType));
        return loader;
    }

    /**
     * Example: a rewarded request for unit "u1" becomes an AdRequest with placement "u1" and ad
     * format 3 (REWARDED).
     */
    private static AdRequest adRequest(MediationAdUnitRequest request, int adType) {
        return new AdRequest.Builder().withPlacementId(request.getUnitId()).withAdFormat(adType).build();
    }
}
