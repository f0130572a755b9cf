/*
 * Receives one Pangle native load result and reports it once to the mediation native request. A
 * null ad becomes no fill, a loaded ad is wrapped in PangleNativeAdContent, and an error is mapped
 * through PangleAdHelper.
 */
package com.velvovik.adapters.pangle;

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener;
import com.velvovik.mediation.core.MediationNativeAdRequest;
import com.cleversolutions.ads.AdError;

public final class PangleNativeLoadListener implements PAGNativeAdLoadListener {
    private MediationNativeAdRequest request;

    public PangleNativeLoadListener(MediationNativeAdRequest request) {
        this.request = request;
    }

    @Override
    public void onAdLoaded(PAGNativeAd nativeAd) {
        MediationNativeAdRequest localRequest = request;
        if (localRequest == null) return;
        // Clearing the request first makes any later load or error callback a no-op.
        request = null;

        if (nativeAd == null) {
            localRequest.onFailure(AdError.NO_FILL);
        } else {
            PangleAdHelper.validateAd(localRequest, nativeAd);
            localRequest.onSuccess(new PangleNativeAdContent(nativeAd));
        }
    }

    @Override
    public void onError(int code, String message) {
        PangleAdHelper.failRequest(request, code, message);
        request = null;
    }
}
