/*
 * Turns SDK banner callbacks into mediation events for one DravivanBannerAd. Load outcomes (ready
 * or failed) go to the pending request, which is dropped after the first outcome, so any later
 * load callback is ignored. Show, impression, click and show-failure events go to whatever
 * listener the ad has at that moment and are dropped when it has none.
 */
package com.velvovik.adapters.dravivan;

import android.view.View;

import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.core.MediationBannerAdRequest;
import com.dravivan.sdk.ad.banner.BannerAdListener;
import com.vallania.sdk.base.common.DravivanIds;
import com.vallania.sdk.flow.model.ComponentError;

public final class DravivanBannerListener extends BannerAdListener {

    final DravivanBannerAd bannerAd;

    /**
     * Kept only until the first load outcome, so at most one onSuccess or onFailure reaches the
     * request.
     */
    private MediationBannerAdRequest request;

    public DravivanBannerListener(MediationBannerAdRequest request,
            DravivanBannerAd bannerAd) {
        this.bannerAd = bannerAd;
        this.request = request;
    }

    @Override
    public void onBannerAdClicked(DravivanIds dravivanIds) {
        MediationAdListener listener = bannerAd.getListener();
        if (listener != null) {
            listener.onAdClicked(bannerAd);
        }
    }

    @Override
    public void onBannerAdFailed(DravivanIds dravivanIds, ComponentError error) {
        MediationBannerAdRequest request = this.request;
        if (request != null) {
            request.onFailure(DravivanErrorMapper.toAdError(error));
        }
        // Cleared even when it was already null, so a ready event that follows a failure is
        // ignored.
        this.request = null;
    }

    @Override
    public void onBannerAdReady(DravivanIds dravivanIds, View view) {
        MediationBannerAdRequest request = this.request;
        if (request != null) {
            // The SDK's view argument is not used; success hands over the wrapper, whose
            // createView returns the banner itself.
            request.onSuccess(bannerAd);
        }
        this.request = null;
    }

    @Override
    public void onBannerAdShow(DravivanIds dravivanIds) {
        MediationAdListener listener = bannerAd.getListener();
        if (listener != null) {
            listener.onAdImpression(bannerAd);
        }
    }

    @Override
    public void onBannerAdShowFailed(DravivanIds dravivanIds,
            ComponentError error) {
        MediationAdListener listener = bannerAd.getListener();
        if (listener != null) {
            listener.onAdFailedToShow(bannerAd, DravivanErrorMapper.toAdError(error));
        }
    }
}
