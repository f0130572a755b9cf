/*
 * Stand-in for the LevelPlay host SDK's interstitial listener: what an interstitial adapter
 * reports to the host. The host (the app's side) implements it.
 */
package com.ironsource.mediationsdk.adunit.adapter.listener;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;

public interface InterstitialAdListener {
    void onAdLoadSuccess();

    void onAdLoadFailed(AdapterErrorType type, int code, String message);

    void onAdOpened();

    void onAdShowFailed(int code, String message);

    void onAdClosed();

    void onAdClicked();
}
