/* Stand-in for the Google Mobile Ads SDK's interstitial ad (stubs.google.GoogleAds serves it). */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import stubs.google.FullScreenAd;
import stubs.google.GoogleAds;

public class InterstitialAd extends FullScreenAd {
    protected InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        GoogleAds.load(context, adUnitId, request, new InterstitialAd(), callback);
    }

    public void show(Activity activity) {
        showAd(activity, null);
    }
}
