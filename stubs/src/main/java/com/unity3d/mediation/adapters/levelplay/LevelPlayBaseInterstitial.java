/*
 * Stand-in for the LevelPlay host SDK's base of a network's interstitial adapter; it finds the
 * network's adapter as LevelPlayBaseBanner does.
 */
package com.unity3d.mediation.adapters.levelplay;

import android.app.Activity;
import android.content.Context;
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;
import com.ironsource.mediationsdk.bidding.BiddingDataCallback;
import com.ironsource.mediationsdk.model.NetworkSettings;

/**
 * Shares LevelPlayBaseBanner's per-provider adapter cache, so banner and interstitial get one
 * instance, or null when no class matches.
 */
public abstract class LevelPlayBaseInterstitial<NetworkAdapter> {
    private final NetworkSettings networkSettings;

    public LevelPlayBaseInterstitial(NetworkSettings networkSettings) {
        this.networkSettings = networkSettings;
    }

    @SuppressWarnings("unchecked")
    public NetworkAdapter getNetworkAdapter() {
        return (NetworkAdapter) LevelPlayBaseBanner.networkAdapter(networkSettings.getProviderName());
    }

    public abstract void loadAd(AdData adData, Activity activity, InterstitialAdListener listener);

    public abstract boolean isAdAvailable(AdData adData);

    public abstract void showAd(AdData adData, Activity activity, InterstitialAdListener listener);

    public abstract void collectBiddingData(AdData adData, Context context, BiddingDataCallback callback);
}
