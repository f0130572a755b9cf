/*
 * Adds the full-screen video's events to the ad listener, again as empty defaults; only the reward
 * event carries more than the DravivanIds, namely its DravivanRewardInfo.
 */
package com.vallania.sdk.callbacks;

import com.vallania.sdk.ads.rewardads.DravivanRewardInfo;
import com.vallania.sdk.base.common.DravivanIds;

/**
 * The events of a full-screen ad controller: those of AdEventCallback, and the video's own.
 */
public abstract class FullScreenAdEventCallback extends AdEventCallback {
    public void onAdSkip(DravivanIds ids) {
    }

    public void onEndCardShow(DravivanIds ids) {
    }

    public void onVideoComplete(DravivanIds ids) {
    }

    public void onAdReward(DravivanIds ids, DravivanRewardInfo info) {
    }
}
