/* Stand-in for the Google Mobile Ads SDK's callback of a mediated banner. */
package com.google.android.gms.ads.mediation;

public interface MediationBannerAdCallback extends MediationAdCallback {
}
