/*
 * Every method looks up the unit's FullScreenAdController through DravivanSDKManager with the
 * application context and acts on it. When the lookup returns null the call does nothing, and
 * isReady answers false. setAdListener adapts the app's listener to the controller's callback, and
 * destroy releases the unit through the manager.
 */
package com.dravivan.sdk.ad.interstitial;

import com.vallania.sdk.base.common.AppContextHolder;
import com.vallania.sdk.base.common.DravivanIds;
import com.vallania.sdk.base.common.DravivanSDKManager;
import com.vallania.sdk.base.common.FullScreenAdController;
import com.vallania.sdk.callbacks.FullScreenAdEventCallback;
import com.vallania.sdk.flow.model.ComponentError;

import java.util.Map;

/**
 * Static front over the SDK's interstitial controllers, one per unit id. Calls with an empty unit
 * id do nothing.
 */
public final class InterstitialAd {
    private InterstitialAd() {
    }

    private static FullScreenAdController controller(String unitId) {
        // Looked up anew on each call, with no caching in this class.
        return DravivanSDKManager.createInterstitialAd(AppContextHolder.getInstance().getContext(), unitId);
    }

    /** Replaces the unit's listener: only the last one set gets events. */
    public static void setAdListener(String unitId, final InterstitialAdListener listener) {
        FullScreenAdController controller = controller(unitId);
        if (controller == null) {
            return;
        }
        // A null listener clears the callback. onAdComplete maps to load success and onAdError to
        // load failure, while onShowError maps to display failure.
        controller.callback = listener == null ? null : new FullScreenAdEventCallback() {
            @Override
            public void onAdComplete(DravivanIds ids) {
                listener.onAdLoadSuccess(ids);
            }

            @Override
            public void onAdError(DravivanIds ids, ComponentError error) {
                listener.onAdLoadFailed(ids, error);
            }

            @Override
            public void onAdShow(DravivanIds ids) {
                listener.onAdDisplayed(ids);
            }

            @Override
            public void onShowError(DravivanIds ids, ComponentError error) {
                listener.onAdDisplayFailed(ids, error);
            }

            @Override
            public void onAdClick(DravivanIds ids) {
                listener.onAdClicked(ids);
            }

            @Override
            public void onAdClose(DravivanIds ids) {
                listener.onAdClosed(ids);
            }
        };
    }

    public static void loadAd(String unitId, Map extras) {
        // Same as passing a null bid token.
        loadAd(unitId, null, extras);
    }

    public static void loadAd(String unitId, String bidToken, Map extras) {
        FullScreenAdController controller = controller(unitId);
        if (controller != null) {
            // The bid token and extras are passed on as given.
            controller.load(bidToken, extras);
        }
    }

    public static boolean isReady(String unitId) {
        FullScreenAdController controller = controller(unitId);
        // False both when no controller exists and when it is not ready.
        return controller != null && controller.isReady();
    }

    public static void showAd(String unitId) {
        FullScreenAdController controller = controller(unitId);
        if (controller != null) {
            controller.show();
        }
    }

    public static void destroy(String unitId) {
        // Releases by unit id directly, without looking up the controller first.
        DravivanSDKManager.releaseInterstitialAd(unitId);
    }
}
