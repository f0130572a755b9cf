/*
 * Exposes a Dravivan interstitial as a mediation screen ad, driving it through static calls keyed
 * by unit id. Construction starts the load at once, passing the bid response when the request has
 * one and loading without it otherwise. A DravivanInterstitialListener later resolves the request.
 * destroy releases the unit in the SDK before the base cleanup runs.
 */
package com.velvovik.adapters.dravivan;

import androidx.annotation.NonNull;

import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.core.MediationAdLoader;
import com.velvovik.mediation.core.MediationScreenAd;
import com.velvovik.mediation.core.MediationScreenAdRequest;
import com.velvovik.mediation.core.MediationSingleAdBase;
import com.cleversolutions.ads.AdError;
import com.dravivan.sdk.ad.interstitial.InterstitialAd;

import java.util.Map;

public final class DravivanInterstitialAd extends MediationSingleAdBase
        implements MediationScreenAd, MediationAdLoader {

    private final DravivanInterstitialListener listener;

    public DravivanInterstitialAd(@NonNull MediationScreenAdRequest request, @NonNull Map<String, String> localExtras) {
        if (request == null) throw new NullPointerException("request");
        if (localExtras == null) throw new NullPointerException("localExtras");
        listener = new DravivanInterstitialListener(request, this);
        // Registering before either loadAd call lets the load outcome for this unit id reach the
        // listener, which resolves the request.
        InterstitialAd.setAdListener(request.getUnitId(), listener);
        String bidResponse = request.getBidResponse();
        if (bidResponse != null) {
            InterstitialAd.loadAd(request.getUnitId(), bidResponse, localExtras);
        } else {
            InterstitialAd.loadAd(request.getUnitId(), localExtras);
        }
    }

    @Override
    public void destroy() {
        InterstitialAd.destroy(getUnitId());
        super.destroy();
    }

    @Override
    public void showScreen(@NonNull MediationAdListener listener) {
        if (listener == null) throw new NullPointerException("listener");
        // When the unit is not ready, the caller gets NOT_READY and no SDK show is attempted.
        if (InterstitialAd.isReady(getUnitId())) {
            // Set again before showing so that this unit id's show events go to this ad's
            // listener.
            InterstitialAd.setAdListener(getUnitId(), this.listener);
            InterstitialAd.showAd(getUnitId());
        } else {
            listener.onAdFailedToShow(this, AdError.NOT_READY);
        }
    }
}
