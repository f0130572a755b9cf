/*
 * Holds a rewarded ad's reward name and amount, printed as the amount then the name; for example,
 * 10 and coins give 10 coins.
 */
package com.vallania.sdk.ads.rewardads;

/**
 * The reward of a rewarded ad, as its ad gives it.
 */
public class DravivanRewardInfo {
    private final String rewardName;
    private final int rewardAmount;

    public DravivanRewardInfo(String rewardName, int rewardAmount) {
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    @Override
    public String toString() {
        return rewardAmount + " " + rewardName;
    }
}
