/*
 * Empty bodies let an app override just the events it needs. InterstitialAd's adapter calls each
 * method with the unit's DravivanIds, and the two failure methods also get the reported
 * ComponentError.
 */
package com.dravivan.sdk.ad.interstitial;

import com.vallania.sdk.base.common.DravivanIds;
import com.vallania.sdk.flow.model.ComponentError;

/**
 * The app's listener of an interstitial unit (InterstitialAd.setAdListener); every method is a
 * no-op unless overridden.
 */
public abstract class InterstitialAdListener {
    public void onAdLoadSuccess(DravivanIds ids) {
    }

    public void onAdLoadFailed(DravivanIds ids, ComponentError error) {
    }

    public void onAdDisplayed(DravivanIds ids) {
    }

    public void onAdDisplayFailed(DravivanIds ids, ComponentError error) {
    }

    public void onAdClicked(DravivanIds ids) {
    }

    public void onAdClosed(DravivanIds ids) {
    }
}
