/* Stand-in for the Google Mobile Ads SDK's app-open ad (stubs.google.GoogleAds serves it). */
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;

import stubs.google.FullScreenAd;
import stubs.google.GoogleAds;

public class AppOpenAd extends FullScreenAd {
    /** The load callback of an app-open ad. */
    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }

    protected AppOpenAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback callback) {
        GoogleAds.load(context, adUnitId, request, new AppOpenAd(), callback);
    }

    public void show(Activity activity) {
        showAd(activity, null);
    }
}
