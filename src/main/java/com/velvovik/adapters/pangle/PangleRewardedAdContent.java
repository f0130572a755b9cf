/*
 * Holds a loaded PAGRewardedAd and shows it with this content as the ad's listener. Beyond the
 * inherited show, click and dismiss relays, it passes Pangle's reward callback to the mediation
 * listener.
 */
package com.velvovik.adapters.pangle;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.velvovik.mediation.api.MediationAdListener;

/** A loaded Pangle rewarded ad: the SDK's reward is the user's. */
public final class PangleRewardedAdContent extends PangleScreenAdContent implements PAGRewardedAdInteractionListener {
    private final PAGRewardedAd ad;

    public PangleRewardedAdContent(@NonNull PAGRewardedAd ad) {
        this.ad = ad;
    }

    @Override
    protected void show(@NonNull Activity activity) {
        // Registered before showing, so the reward callback and the inherited events all reach
        // this content.
        ad.setAdInteractionListener(this);
        ad.show(activity);
    }

    @Override
    public void onUserEarnedReward() {
        // Like the other relays, the reward is dropped when no listener is set at the moment
        // Pangle calls back.
        MediationAdListener listener = getListener();
        if (listener != null) listener.onUserEarnedReward(this);
    }
}
