/*
 * Bridges Pangle interstitial load and interaction callbacks to the mediation
 * InterstitialAdListener while keeping the adapter's stored ad and availability flag in step. A
 * successful load stores the ad, marks it available, and only then reports success. A load error
 * marks it unavailable before reporting failure, mapping code 20001 to no fill and any other code
 * to internal. Click, show and dismiss are forwarded as clicked, opened and closed.
 */
package com.ironsource.adapters.pangle.interstitial;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;
import com.ironsource.mediationsdk.logger.IronLog;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public final class PangleInterstitialListener implements
        PAGInterstitialAdLoadListener,
        PAGInterstitialAdInteractionListener {

    public PangleInterstitialListener(@NotNull InterstitialAdListener listener, @NotNull WeakReference<PangleInterstitialAdapter> adapter) {
        this.listener = listener;
        this.adapter = adapter;
    }

    @Override
    public void onAdClicked() {
        IronLog.ADAPTER_CALLBACK.verbose();
        listener.onAdClicked();
    }

    @Override
    public void onAdDismissed() {
        IronLog.ADAPTER_CALLBACK.verbose();
        // Unlike the banner listener, dismissal is forwarded here as a close event.
        listener.onAdClosed();
    }

    @Override
    public void onAdLoaded(@NotNull PAGInterstitialAd pagInterstitialAd) {
        IronLog.ADAPTER_CALLBACK.verbose();

        // Each adapter lookup is null-checked separately; if the adapter has been collected, both
        // the ad store and the availability update are skipped, yet success is still reported.
        PangleInterstitialAdapter getPangleInterstitialAdapter = adapter.get();
        if (getPangleInterstitialAdapter != null) {
            getPangleInterstitialAdapter.setInterstitialAd$pangleadapter_release(pagInterstitialAd);
        }
        PangleInterstitialAdapter getPangleInterstitialAdapter2 = adapter.get();
        if (getPangleInterstitialAdapter2 != null) {
            getPangleInterstitialAdapter2.setInterstitialAdAvailability$pangleadapter_release(true);
        }

        // Success comes last, so code reacting to it sees the ad and availability flag already set
        // whenever the adapter is alive.
        listener.onAdLoadSuccess();
    }

    @Override
    public void onAdShowed() {
        IronLog.ADAPTER_CALLBACK.verbose();
        listener.onAdOpened();
    }

    @Override
    public void onError(int errorCode, @NotNull String message) {
        IronLog.ADAPTER_CALLBACK.error(String.format("Failed to load - error code = %s, message = %s", Arrays.copyOf(new Object[]{errorCode, message}, 2)));

        PangleInterstitialAdapter getPangleInterstitialAdapter = adapter.get();
        if (getPangleInterstitialAdapter != null) {
            // Clearing the flag keeps a failed reload from leaving an earlier successful load
            // marked as available.
            getPangleInterstitialAdapter.setInterstitialAdAvailability$pangleadapter_release(false);
        }

        // Pangle error code 20001 is reported as no fill, everything else as internal
        AdapterErrorType adapterErrorType = errorCode == 20001 ? AdapterErrorType.ADAPTER_ERROR_TYPE_NO_FILL : AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL;
        listener.onAdLoadFailed(adapterErrorType, errorCode, message);
    }

    private final InterstitialAdListener listener;
    private final WeakReference<PangleInterstitialAdapter> adapter;
}
