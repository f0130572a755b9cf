/* Stand-in for the Google Mobile Ads SDK's mediated Interstitial ad, shown by the adapter. */
package com.google.android.gms.ads.mediation;

import android.content.Context;

public interface MediationInterstitialAd {
    void showAd(Context context);
}
