/*
 * Empty bodies let an app override only the overloads it needs. Overriding one form of a pair
 * leaves the other a no-op, so an app using unit ids and one using DravivanIds each override their
 * own set. Started and end-card events exist only in the ids form.
 */
package com.dravivan.sdk.ad.video;

import com.dravivan.sdk.ad.utils.error.Error;
import com.vallania.sdk.ads.rewardads.DravivanRewardInfo;
import com.vallania.sdk.base.common.DravivanIds;
import com.vallania.sdk.flow.model.ComponentError;

/**
 * The app's listener of a rewarded unit (RewardedVideoAd.setAdListener). Each event comes twice,
 * with the unit id and with the ids; every method is a no-op unless overridden.
 */
public abstract class RewardedVideoListener {
    public void onRewardedVideoAdLoadSuccess(String unitId) {
    }

    public void onRewardedVideoAdLoadSuccess(DravivanIds ids) {
    }

    /**
     * The unit-id failure forms take the Error subclass, and the ids forms take the broader
     * ComponentError.
     */
    public void onRewardedVideoAdLoadFailed(String unitId, Error error) {
    }

    public void onRewardedVideoAdLoadFailed(DravivanIds ids, ComponentError error) {
    }

    public void onRewardedVideoAdShowed(String unitId) {
    }

    public void onRewardedVideoAdShowed(DravivanIds ids) {
    }

    public void onRewardedVideoAdStarted(DravivanIds ids) {
    }

    public void onRewardedVideoAdShowFailed(String unitId, Error error) {
    }

    public void onRewardedVideoAdShowFailed(DravivanIds ids, ComponentError error) {
    }

    public void onRewardedVideoAdClicked(String unitId) {
    }

    public void onRewardedVideoAdClicked(DravivanIds ids) {
    }

    public void onRewardedVideoAdCompleted(String unitId) {
    }

    public void onRewardedVideoAdCompleted(DravivanIds ids) {
    }

    /**
     * Unlike its ids form, this one carries no DravivanRewardInfo.
     */
    public void onRewardedVideoAdRewarded(String unitId) {
    }

    public void onRewardedVideoAdRewarded(DravivanIds ids, DravivanRewardInfo info) {
    }

    public void onRewardedEndCardShow(DravivanIds ids) {
    }

    public void onRewardedAdSkip(String unitId) {
    }

    public void onRewardedAdSkip(DravivanIds ids) {
    }

    public void onRewardedVideoAdClosed(String unitId) {
    }

    public void onRewardedVideoAdClosed(DravivanIds ids) {
    }
}
