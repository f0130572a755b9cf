/*
 * Wraps the one RewardVideoAdController that DravivanSDKManager creates for a rewarded unit id and
 * returns from its lookups.
 */
package com.vallania.sdk.ads.rewardads;

import com.vallania.sdk.base.common.RewardVideoAdController;

/**
 * The SDK's handle on one rewarded unit: DravivanSDKManager keeps one per unit id.
 */
public class RewardVideoLoadHandler {
    public final RewardVideoAdController controller;

    public RewardVideoLoadHandler(RewardVideoAdController controller) {
        this.controller = controller;
    }
}
