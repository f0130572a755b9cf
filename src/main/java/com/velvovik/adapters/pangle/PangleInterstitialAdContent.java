/*
 * Holds a loaded PAGInterstitialAd. show registers this content as the ad's interaction listener
 * before showing it, so Pangle's callbacks reach the inherited relays from the first event onward.
 */
package com.velvovik.adapters.pangle;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;

/** A loaded Pangle interstitial ad. */
public final class PangleInterstitialAdContent extends PangleScreenAdContent {
    private final PAGInterstitialAd ad;

    public PangleInterstitialAdContent(@NonNull PAGInterstitialAd ad) {
        this.ad = ad;
    }

    @Override
    protected void show(@NonNull Activity activity) {
        ad.setAdInteractionListener(this);
        ad.show(activity);
    }
}
