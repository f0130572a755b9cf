/* Stand-in for the Google Mobile Ads SDK's callback of a mediated native ad. */
package com.google.android.gms.ads.mediation;

public interface MediationNativeAdCallback extends MediationAdCallback {
}
