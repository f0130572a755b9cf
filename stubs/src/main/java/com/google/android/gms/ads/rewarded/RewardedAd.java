/* Stand-in for the Google Mobile Ads SDK's rewarded ad (stubs.google.GoogleAds serves it). */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import stubs.google.FullScreenAd;
import stubs.google.GoogleAds;

/**
 * Loads through GoogleAds with a fresh instance; show calls FullScreenAd.showAd.
 */
public class RewardedAd extends FullScreenAd {
    protected RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        GoogleAds.load(context, adUnitId, request, new RewardedAd(), callback);
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        showAd(activity, listener);
    }
}
