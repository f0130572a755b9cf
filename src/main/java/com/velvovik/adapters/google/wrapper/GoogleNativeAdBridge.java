/*
 * Presents a bridged ad to the Google SDK through NativeAdMapper. The constructor copies the
 * headline, body, call to action and advertiser only when the bridge's ad is
 * MediationNativeAdContent; otherwise the mapper has no texts. Google's impression call is passed
 * back to the bridge together with that same ad.
 */
package com.velvovik.adapters.google.wrapper;

import android.content.Context;

import androidx.annotation.NonNull;

import com.velvovik.mediation.MediationNativeAdContent;
import com.velvovik.mediation.core.MediationAd;
import com.google.android.gms.ads.mediation.NativeAdMapper;

/**
 * A native ad of this SDK as the Google SDK maps it: the mediation content's texts, and its
 * impression recorded through the bridge.
 */
public final class GoogleNativeAdBridge extends NativeAdMapper {
    private final GoogleAdBridge wrapperAd;

    public GoogleNativeAdBridge(@NonNull Context context, @NonNull GoogleAdBridge wrapperAd) {
        this.wrapperAd = wrapperAd;
        // Read once here for the texts; recordImpression reads it again at impression time.
        MediationAd ad = wrapperAd.getMediationAd();
        if (ad instanceof MediationNativeAdContent) {
            MediationNativeAdContent content = (MediationNativeAdContent) ad;
            setHeadline(content.getHeadline());
            setBody(content.getBody());
            setCallToAction(content.getCallToAction());
            setAdvertiser(content.getAdvertiser());
        }
    }

    @Override
    public void recordImpression() {
        // The impression is reported through the bridge and names the mediation ad as its source.
        wrapperAd.onAdImpression(wrapperAd.getMediationAd());
    }
}
