package com.velvovik.mediation.core;

/** A request for a interstitial ad. */
public interface MediationInterstitialAdRequest extends MediationScreenAdRequest {
}
