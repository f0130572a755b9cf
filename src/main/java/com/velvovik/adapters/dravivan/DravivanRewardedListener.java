/*
 * Handles Dravivan rewarded video callbacks for one DravivanRewardedAd. A load success hands the
 * ad to the pending request, and a load failure reports a mapped error; either outcome clears the
 * request. Show-side callbacks reach the ad's listener as click, dismiss, impression,
 * failed-to-show and earned-reward events.
 */
package com.velvovik.adapters.dravivan;

import androidx.annotation.NonNull;

import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.core.MediationAdLoader;
import com.velvovik.mediation.core.MediationAdRequest;
import com.velvovik.mediation.core.MediationScreenAdRequest;
import com.dravivan.sdk.ad.video.RewardedVideoListener;
import com.vallania.sdk.ads.rewardads.DravivanRewardInfo;
import com.vallania.sdk.base.common.DravivanIds;
import com.vallania.sdk.flow.model.ComponentError;

/**
 * Forwards Dravivan rewarded events to the ad's current listener and resolves the load request at
 * most once.
 */
public final class DravivanRewardedListener extends RewardedVideoListener
        implements MediationAdLoader {

    final DravivanRewardedAd ad;

    /**
     * Held only until the first load outcome; later load callbacks see null and do nothing.
     */
    private MediationScreenAdRequest request;

    public DravivanRewardedListener(@NonNull MediationScreenAdRequest request, @NonNull DravivanRewardedAd adObject) {
        this.ad = adObject;
        this.request = request;
    }

    @Override
    public void onRewardedVideoAdClicked(@NonNull DravivanIds dravivanIds) {
        // Read from the ad when the event arrives; with no listener set, the click is dropped.
        MediationAdListener listener = ad.getListener();
        if (listener != null) {
            listener.onAdClicked(ad);
        }
    }

    @Override
    public void onRewardedVideoAdClosed(@NonNull DravivanIds dravivanIds) {
        if (dravivanIds == null) throw new NullPointerException("dravivanIds");
        MediationAdListener listener = ad.getListener();
        if (listener != null) {
            listener.onAdDismissed(ad);
        }
    }

    @Override
    public void onRewardedVideoAdLoadFailed(@NonNull DravivanIds dravivanIds, @NonNull ComponentError error) {
        if (error == null) throw new NullPointerException("error");
        MediationAdRequest r = request;
        // The SDK error is translated by DravivanErrorMapper before the request sees it.
        if (r != null) r.onFailure(DravivanErrorMapper.toAdError(error));
        this.request = null;
    }

    @Override
    public void onRewardedVideoAdLoadSuccess(@NonNull DravivanIds dravivanIds) {
        MediationScreenAdRequest r = request;
        // The request is given the wrapping ad, which later shows by unit id.
        if (r != null) r.onSuccess(ad);
        this.request = null;
    }

    @Override
    public void onRewardedVideoAdRewarded(@NonNull DravivanIds dravivanIds, DravivanRewardInfo rewardable) {
        // The reward info is not passed on; the mediation listener only learns that a reward was
        // earned.
        MediationAdListener listener = ad.getListener();
        if (listener != null) {
            listener.onUserEarnedReward(ad);
        }
    }

    @Override
    public void onRewardedVideoAdShowFailed(@NonNull DravivanIds dravivanIds, @NonNull ComponentError error) {
        if (error == null) throw new NullPointerException("error");
        MediationAdListener listener = ad.getListener();
        if (listener != null) {
            // Show failures use the same code mapping as load failures.
            listener.onAdFailedToShow(ad, DravivanErrorMapper.toAdError(error));
        }
    }

    @Override
    public void onRewardedVideoAdShowed(@NonNull DravivanIds dravivanIds) {
        MediationAdListener listener = ad.getListener();
        if (listener != null) {
            // Showing the video is reported as the impression.
            listener.onAdImpression(ad);
        }
    }
}
