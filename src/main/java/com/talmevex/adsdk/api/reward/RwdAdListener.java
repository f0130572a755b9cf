/*
 * Extends the ad listener with one reward callback.
 */
package com.talmevex.adsdk.api.reward;

import com.talmevex.adsdk.api.AdListener;

public interface RwdAdListener extends AdListener {

    /**
     * Called once, when the user has earned the reward.
     */
    void onAdRewarded();
}
