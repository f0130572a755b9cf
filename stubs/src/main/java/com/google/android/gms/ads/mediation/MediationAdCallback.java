/* Stand-in for the Google Mobile Ads SDK's callback of a mediated ad's events. */
package com.google.android.gms.ads.mediation;

public interface MediationAdCallback {
    void reportAdClicked();

    void reportAdImpression();

    void onAdOpened();

    void onAdClosed();
}
