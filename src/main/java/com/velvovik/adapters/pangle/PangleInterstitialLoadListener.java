/*
 * Receives one Pangle interstitial load result and turns it into a single success or failure on
 * the mediation screen request. It releases the request on the first callback, so any later
 * callback does nothing.
 */
package com.velvovik.adapters.pangle;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.velvovik.mediation.core.MediationScreenAdRequest;
import com.cleversolutions.ads.AdError;

public final class PangleInterstitialLoadListener implements PAGInterstitialAdLoadListener {
    private MediationScreenAdRequest request;

    public PangleInterstitialLoadListener(MediationScreenAdRequest request) {
        this.request = request;
    }

    @Override
    public void onAdLoaded(PAGInterstitialAd interstitialAd) {
        MediationScreenAdRequest localRequest = request;
        if (localRequest == null) return;
        request = null;

        // A null ad counts as no fill rather than success.
        if (interstitialAd == null) {
            localRequest.onFailure(AdError.NO_FILL);
        } else {
            PangleAdHelper.validateAd(localRequest, interstitialAd);
            localRequest.onSuccess(new PangleInterstitialAdContent(interstitialAd));
        }
    }

    @Override
    public void onError(int code, String message) {
        // failRequest skips the call if onAdLoaded already released the request.
        PangleAdHelper.failRequest(request, code, message);
        request = null;
    }
}
