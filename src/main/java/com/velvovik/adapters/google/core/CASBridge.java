/*
 * Google Mobile Ads adapter that sends each format's load to the BridgeAdLoader that
 * GoogleAdTracker finds for the configuration, which then owns Google's callback. Initialization
 * succeeds at once, and both version methods turn version strings into VersionInfo.
 */
package com.velvovik.adapters.google.core;

import android.content.Context;

import com.cleversolutions.ads.android.CAS;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.VersionInfo;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdConfiguration;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationAppOpenAd;
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback;
import com.google.android.gms.ads.mediation.MediationAppOpenAdConfiguration;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.mediation.NativeAdMapper;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import kotlin.text.StringsKt;

public final class CASBridge extends Adapter {

    @Override
    @NotNull
    public VersionInfo getSDKVersionInfo() {
        // The text from the first '-' on is dropped, and the rest is split on dots into major,
        // minor and patch. Example: "3.2.1-beta" gives 3.2.1. Fewer than three parts gives 0.0.0,
        // and a non-numeric part makes Integer.parseInt throw NumberFormatException.
        List<String> versionArray = StringsKt.split(StringsKt.substringBefore(
                CAS.getSDKVersion(),
                '-', CAS.getSDKVersion()
        ), new char[]{'.'}, false, 0);

        if (versionArray.size() >= 3) {
            int major = Integer.parseInt(versionArray.get(0));
            int minor = Integer.parseInt(versionArray.get(1));
            int patch = Integer.parseInt(versionArray.get(2));
            return new VersionInfo(major, minor, patch);
        }
        return new VersionInfo(0, 0, 0);
    }

    @Override
    @NotNull
    public VersionInfo getVersionInfo() {
        List<String> versionArray = StringsKt.split(StringsKt.substringBefore(
                "25.4.0.2",
                '-', "25.4.0.2"
        ), new char[]{'.'}, false, 0);

        if (versionArray.size() >= 4) {
            int major = Integer.parseInt(versionArray.get(0));
            int minor = Integer.parseInt(versionArray.get(1));
            int build = Integer.parseInt(versionArray.get(2)) * 100;
            build += Integer.parseInt(versionArray.get(3));
            return new VersionInfo(major, minor, build);
        }
        return new VersionInfo(0, 0, 0);
    }

    @Override
    public void initialize(
            @NotNull Context context,
            @NotNull InitializationCompleteCallback initializationCompleteCallback,
            @NotNull List<MediationConfiguration> mediationConfigurations
    ) {
        // Does no setup; success is reported whatever configurations are passed.
        initializationCompleteCallback.onInitializationSucceeded();
    }

    /**
     * Shared by all five load methods. When no loader matches the configuration, the load fails
     * with code 10 "Invalid load state". Otherwise loadAd receives the callback and reports every
     * result.
     */
    private void loadBridgedAd(
            @NotNull MediationAdConfiguration adConfiguration,
            @NotNull MediationAdLoadCallback<?, ?> callback
    ) {
        BridgeAdLoader adLoader = GoogleAdTracker.instance.findRequest(adConfiguration);
        if (adLoader == null) {
            callback.onFailure(new AdError(
                    10,
                    "Invalid load state",
                    "com.velvovik"
            ));
            return;
        }

        adLoader.loadAd(adConfiguration, callback);
    }

    @Override
    public void loadBannerAd(
            @NotNull MediationBannerAdConfiguration mediationBannerAdConfiguration,
            @NotNull MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback
    ) {
        loadBridgedAd(mediationBannerAdConfiguration, mediationAdLoadCallback);
    }

    @Override
    public void loadInterstitialAd(
            @NotNull MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration,
            @NotNull MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mediationAdLoadCallback
    ) {
        loadBridgedAd(mediationInterstitialAdConfiguration, mediationAdLoadCallback);
    }

    @Override
    public void loadAppOpenAd(
            @NotNull MediationAppOpenAdConfiguration mediationAppOpenAdConfiguration,
            @NotNull MediationAdLoadCallback<MediationAppOpenAd, MediationAppOpenAdCallback> mediationAdLoadCallback
    ) {
        loadBridgedAd(mediationAppOpenAdConfiguration, mediationAdLoadCallback);
    }

    @Override
    public void loadRewardedAd(
            @NotNull MediationRewardedAdConfiguration mediationRewardedAdConfiguration,
            @NotNull MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationAdLoadCallback
    ) {
        loadBridgedAd(mediationRewardedAdConfiguration, mediationAdLoadCallback);
    }

    @Override
    public void loadNativeAdMapper(
            @NotNull MediationNativeAdConfiguration mediationNativeAdConfiguration,
            @NotNull MediationAdLoadCallback<NativeAdMapper, MediationNativeAdCallback> mediationAdLoadCallback
    ) {
        loadBridgedAd(mediationNativeAdConfiguration, mediationAdLoadCallback);
    }


}
