/*
 * Serves as the base of every network adapter and holds the AdapterConfig that both configures it
 * and acts as its init request. Every default either succeeds at once, as initAds does, or fails
 * the request with error 10, as signal collection and each format's load do. An adapter therefore
 * overrides only what it supports.
 */
package com.velvovik.mediation.core;

import com.velvovik.internal.mediation.AdapterConfig;
import com.velvovik.mediation.DebugUnit;
import com.velvovik.mediation.MediationUserPrivacy;
import com.cleversolutions.ads.AdError;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;

/**
 * An adapter of a network's SDK: it starts the SDK and loads its ads for the SDK's requests. The
 * formats an adapter does not override fail as not implemented.
 */
public abstract class MediationAdapterBase implements DebugUnit {
    /**
     * Null until setConfig is called; isInitialized and getLogTag check for that, while getConfig
     * and getInitRequest return the field as it is.
     */
    private AdapterConfig config;

    /** The settings and start of this adapter, given by its source when the adapter is created. */
    @NotNull
    public final AdapterConfig getConfig() {
        return config;
    }

    public final void setConfig(@NotNull AdapterConfig config) {
        this.config = config;
    }

    /** The request that starts the network's SDK. */
    @NotNull
    public final MediationInitAdRequest getInitRequest() {
        // The config itself serves as the init request, so both getters return the same object.
        return config;
    }

    @Override
    @NotNull
    public String getLogTag() {
        // Falls back to the class name before a config is set.
        return config != null ? config.getSource().getName() : getClass().getSimpleName();
    }

    /** The format bits (AdFormat.getBit) of the units this adapter can bid for. */
    public int supportBidding() {
        // 0 means no format. An adapter that bids for banners and interstitials would return 1 | 2
        // = 3, and medium rectangle and inline banners share the banner bit.
        return 0;
    }

    @NotNull
    public abstract String getAdapterVersion();

    @NotNull
    public String getMinSDKVersion() {
        return "";
    }

    @NotNull
    public abstract String getSDKVersion();

    public boolean isInitialized() {
        // False before a config is set; after that, whatever the config reports.
        return config != null && config.isInitialized();
    }

    @Nullable
    public Class<?> getActivityClass() {
        return null;
    }

    public void initAds(@NotNull MediationInitAdRequest request) {
        // Without an override, the network counts as started at once.
        request.onSuccess();
    }

    public void collectSignals(@NotNull MediationAdSignalRequest request) {
        request.onFailure(new AdError(10, "Bidding signals not supported"));
    }

    public void onUserPrivacyChanged(@NotNull MediationUserPrivacy privacy) {
    }

    public void onMuteAdSoundsChanged(boolean muted) {
    }

    /**
     * Each format's default fails the request and returns null, so the caller learns of the
     * failure through the request and gets no loader.
     */
    @Nullable
    public MediationAdLoader loadAd(@NotNull MediationBannerAdRequest request) throws JSONException {
        return notImplemented(request);
    }

    @Nullable
    public MediationAdLoader loadAd(@NotNull MediationInterstitialAdRequest request) throws JSONException {
        return notImplemented(request);
    }

    @Nullable
    public MediationAdLoader loadAd(@NotNull MediationRewardedAdRequest request) throws JSONException {
        return notImplemented(request);
    }

    @Nullable
    public MediationAdLoader loadAd(@NotNull MediationAppOpenAdRequest request) throws JSONException {
        return notImplemented(request);
    }

    @Nullable
    public MediationAdLoader loadAd(@NotNull MediationNativeAdRequest request) throws JSONException {
        return notImplemented(request);
    }

    /**
     * Reports the failure before returning, so a null loader here always comes after onFailure has
     * been called.
     */
    private static MediationAdLoader notImplemented(MediationAdRequest request) {
        request.onFailure(new AdError(10, "Format not implemented"));
        return null;
    }
}
