/*
 * Stand-in for the Pangle SDK's app-open ad (com.bytedance.sdk, not served): shown as the
 * stand-in's interstitial (the bid's ad string over the activity, with Close).
 */
package com.bytedance.sdk.openadsdk.api.open;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.PangleAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;

public class PAGAppOpenAd implements PangleAd {
    private final PAGInterstitialAd screen;

    private PAGAppOpenAd(PAGInterstitialAd screen) {
        this.screen = screen;
    }

    @Override
    public Object getExtraInfo(String key) {
        return screen.getExtraInfo(key);
    }

    /**
     * Passes through the interstitial stub, so the listener is called within this call rather than
     * after a network load as in the real SDK.
     */
    public static void loadAd(String slotId, PAGAppOpenRequest request, PAGAppOpenAdLoadListener listener) {
        PAGInterstitialRequest screenRequest = new PAGInterstitialRequest();
        screenRequest.setAdString(request.getAdString());
        PAGInterstitialAd.loadAd(slotId, screenRequest, new PAGInterstitialAdLoadListener() {
            @Override
            public void onAdLoaded(PAGInterstitialAd ad) {
                listener.onAdLoaded(new PAGAppOpenAd(ad));
            }

            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }
        });
    }

    /** The app-open ad tells the same events as an interstitial one. */
    public void setAdInteractionListener(PAGInterstitialAdInteractionListener listener) {
        screen.setAdInteractionListener(listener);
    }

    public void show(Activity activity) {
        screen.show(activity);
    }
}
