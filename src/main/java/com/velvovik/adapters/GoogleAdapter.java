/*
 * Connects the mediation core to the Google Mobile Ads SDK. Versions and init state are read
 * straight from MobileAds, and init starts MobileAds. Each full-screen load request becomes a
 * GoogleScreenAd that begins loading before it is returned as the request's loader, and all three
 * formats share that one path.
 */
package com.velvovik.adapters;

import androidx.annotation.NonNull;

import com.velvovik.adapters.google.GoogleScreenAd;
import com.velvovik.mediation.core.MediationAdLoader;
import com.velvovik.mediation.core.MediationAdapterBase;
import com.velvovik.mediation.core.MediationAppOpenAdRequest;
import com.velvovik.mediation.core.MediationInitAdRequest;
import com.velvovik.mediation.core.MediationInterstitialAdRequest;
import com.velvovik.mediation.core.MediationRewardedAdRequest;
import com.velvovik.mediation.core.MediationScreenAdRequest;
import com.google.android.gms.ads.MobileAds;

/**
 * The adapter of the Google Mobile Ads SDK: its interstitial, rewarded and app-open ads
 * (GoogleScreenAd). A unit labelled "Core" lets the Google SDK's own mediation serve the ad back
 * through this SDK (CASBridge).
 */
public final class GoogleAdapter extends MediationAdapterBase {

    @Override
    @NonNull
    public String getAdapterVersion() {
        return "25.4.0.2";
    }

    @Override
    @NonNull
    public String getSDKVersion() {
        // MobileAds reports a VersionInfo, and its toString is the text given to mediation.
        return MobileAds.getVersion().toString();
    }

    @Override
    public boolean isInitialized() {
        return MobileAds.isInitialized();
    }

    @Override
    public void initAds(@NonNull MediationInitAdRequest request) {
        MobileAds.initialize(request.getContext());
        // Success is reported as soon as initialization is started; isInitialized reads
        // MobileAds.isInitialized for the actual state.
        request.onSuccess();
    }

    @Override
    @NonNull
    public MediationAdLoader loadAd(@NonNull MediationInterstitialAdRequest request) {
        // All three full-screen formats go through load, and GoogleScreenAd chooses the Google
        // load call from the request's format.
        return load(request);
    }

    @Override
    @NonNull
    public MediationAdLoader loadAd(@NonNull MediationRewardedAdRequest request) {
        return load(request);
    }

    @Override
    @NonNull
    public MediationAdLoader loadAd(@NonNull MediationAppOpenAdRequest request) {
        return load(request);
    }

    private static MediationAdLoader load(MediationScreenAdRequest request) {
        GoogleScreenAd ad = new GoogleScreenAd(request);
        // Loading starts before the return, and the result reaches the request through the ad's
        // onSuccess or onFailure; the returned loader is that same ad.
        ad.load();
        return ad;
    }
}
