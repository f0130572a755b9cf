/*
 * Receives the Dravivan SDK's interstitial callbacks for one DravivanInterstitialAd. Show-side
 * events map one to one: click to onAdClicked, close to onAdDismissed, display to onAdImpression,
 * and display failure to onAdFailedToShow with the error mapped by DravivanErrorMapper. Load
 * outcomes go to the pending request instead, which is cleared after the first one.
 */
package com.velvovik.adapters.dravivan;

import androidx.annotation.NonNull;

import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.core.MediationAdRequest;
import com.velvovik.mediation.core.MediationScreenAdRequest;
import com.dravivan.sdk.ad.interstitial.InterstitialAdListener;
import com.vallania.sdk.base.common.DravivanIds;
import com.vallania.sdk.flow.model.ComponentError;

/**
 * Forwards Dravivan interstitial events to the ad's current listener and resolves the load request
 * at most once.
 */
public final class DravivanInterstitialListener extends InterstitialAdListener {

    final DravivanInterstitialAd ad;

    /**
     * Pending load request; null once a load success or failure has been delivered.
     */
    private MediationScreenAdRequest request;

    public DravivanInterstitialListener(@NonNull MediationScreenAdRequest request,
                                       @NonNull DravivanInterstitialAd adObject) {
        this.ad = adObject;
        this.request = request;
    }

    @Override
    public void onAdClicked(@NonNull DravivanIds dravivanIds) {
        if (dravivanIds == null) throw new NullPointerException("dravivanIds");
        // The listener is read from the ad on every event, so whichever listener the ad holds at
        // that moment gets the event; with none, the event is dropped.
        MediationAdListener listener = ad.getListener();
        if (listener != null) {
            listener.onAdClicked(ad);
        }
    }

    @Override
    public void onAdClosed(@NonNull DravivanIds dravivanIds) {
        if (dravivanIds == null) throw new NullPointerException("dravivanIds");
        MediationAdListener listener = ad.getListener();
        if (listener != null) {
            listener.onAdDismissed(ad);
        }
    }

    @Override
    public void onAdDisplayFailed(@NonNull DravivanIds dravivanIds, @NonNull ComponentError error) {
        if (dravivanIds == null) throw new NullPointerException("dravivanIds");
        if (error == null) throw new NullPointerException("error");
        MediationAdListener listener = ad.getListener();
        if (listener != null) {
            // Display failures use the same code mapping as load failures.
            listener.onAdFailedToShow(ad, DravivanErrorMapper.toAdError(error));
        }
    }

    @Override
    public void onAdDisplayed(@NonNull DravivanIds dravivanIds) {
        if (dravivanIds == null) throw new NullPointerException("dravivanIds");
        MediationAdListener listener = ad.getListener();
        if (listener != null) {
            listener.onAdImpression(ad);
        }
    }

    @Override
    public void onAdLoadFailed(@NonNull DravivanIds dravivanIds, @NonNull ComponentError error) {
        if (dravivanIds == null) throw new NullPointerException("dravivanIds");
        if (error == null) throw new NullPointerException("error");
        // Copied to a local first; a second load callback finds null and reports nothing.
        MediationAdRequest r = request;
        if (r != null) r.onFailure(DravivanErrorMapper.toAdError(error));
        this.request = null;
    }

    @Override
    public void onAdLoadSuccess(@NonNull DravivanIds dravivanIds) {
        if (dravivanIds == null) throw new NullPointerException("dravivanIds");
        MediationScreenAdRequest r = request;
        // The request receives the wrapping ad rather than an SDK object; showing later goes
        // through its unit id.
        if (r != null) r.onSuccess(ad);
        this.request = null;
    }
}
