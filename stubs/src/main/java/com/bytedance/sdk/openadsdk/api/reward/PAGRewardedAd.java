/*
 * Stand-in for the Pangle SDK's rewarded ad (com.bytedance.sdk, not served): shown as the
 * stand-in's interstitial (the bid's ad string over the activity, with Close); the user earns the
 * reward when closing it.
 */
package com.bytedance.sdk.openadsdk.api.reward;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.PangleAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;

public class PAGRewardedAd implements PangleAd {
    private final PAGInterstitialAd screen;
    private PAGRewardedAdInteractionListener interactionListener;

    private PAGRewardedAd(PAGInterstitialAd screen) {
        this.screen = screen;
    }

    @Override
    public Object getExtraInfo(String key) {
        return screen.getExtraInfo(key);
    }

    public static void loadAd(String slotId, PAGRewardedRequest request, PAGRewardedAdLoadListener listener) {
        PAGInterstitialRequest screenRequest = new PAGInterstitialRequest();
        screenRequest.setAdString(request.getAdString());
        PAGInterstitialAd.loadAd(slotId, screenRequest, new PAGInterstitialAdLoadListener() {
            @Override
            public void onAdLoaded(PAGInterstitialAd ad) {
                listener.onAdLoaded(new PAGRewardedAd(ad));
            }

            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }
        });
    }

    public void setAdInteractionListener(PAGRewardedAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void show(Activity activity) {
        screen.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
            @Override
            public void onAdShowed() {
                interactionListener.onAdShowed();
            }

            @Override
            public void onAdClicked() {
                interactionListener.onAdClicked();
            }

            @Override
            public void onAdDismissed() {
                // The reward fires on every close, just before onAdDismissed, with no reward item
                // and no failure path; the real Pangle listener gets a PAGRewardItem and has
                // onUserEarnedRewardFail.
                interactionListener.onUserEarnedReward();
                interactionListener.onAdDismissed();
            }
        });
        screen.show(activity);
    }
}
