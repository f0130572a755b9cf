package com.velvovik.sdk.screen;

import annotations.CallbackMethod;

import com.velvovik.sdk.AdContentInfo;

import org.jetbrains.annotations.NotNull;

/**
 * Passed to CASRewarded.show; each show replaces the previously given listener.
 */
public interface OnRewardEarnedListener {

    /**
     * Called when a reward video should be rewarded
     */
    @CallbackMethod
    void onUserEarnedReward(@NotNull AdContentInfo info);

}
