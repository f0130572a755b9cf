/*
 * Stand-in for the LevelPlay host SDK's base of a network's banner adapter. The host finds the
 * network's adapter as it loads plug-ins: the class com.ironsource.adapters.<provider in lower
 * case>.<Provider>Adapter, made once per network; none when no such class is there.
 */
package com.unity3d.mediation.adapters.levelplay;

import android.app.Activity;
import android.content.Context;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.adunit.adapter.listener.BannerAdListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;
import com.ironsource.mediationsdk.bidding.BiddingDataCallback;
import com.ironsource.mediationsdk.model.NetworkSettings;
import java.util.HashMap;
import java.util.Map;

public abstract class LevelPlayBaseBanner<NetworkAdapter> {
    private static final Map<String, Object> NETWORK_ADAPTERS = new HashMap<>();

    private final NetworkSettings networkSettings;

    public LevelPlayBaseBanner(NetworkSettings networkSettings) {
        this.networkSettings = networkSettings;
    }

    @SuppressWarnings("unchecked")
    public NetworkAdapter getNetworkAdapter() {
        return (NetworkAdapter) networkAdapter(networkSettings.getProviderName());
    }

    static synchronized Object networkAdapter(String provider) {
        String name = "com.ironsource.adapters." + provider.toLowerCase() + "." + provider + "Adapter";
        if (!NETWORK_ADAPTERS.containsKey(name)) {
            try {
                NETWORK_ADAPTERS.put(name, Class.forName(name).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException notThere) {
                return null;
            }
        }
        return NETWORK_ADAPTERS.get(name);
    }

    public abstract void loadAd(AdData adData, Activity activity, ISBannerSize size, BannerAdListener listener);

    public abstract void destroyAd(AdData adData);

    public abstract void collectBiddingData(AdData adData, Context context, BiddingDataCallback callback);
}
