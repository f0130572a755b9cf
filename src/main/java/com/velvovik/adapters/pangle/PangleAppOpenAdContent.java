/*
 * Holds a loaded PAGAppOpenAd. show registers this content as the ad's interaction listener before
 * showing it, so Pangle's callbacks reach the inherited relays from the first event onward.
 */
package com.velvovik.adapters.pangle;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;

/** A loaded Pangle app-open ad. */
public final class PangleAppOpenAdContent extends PangleScreenAdContent {
    private final PAGAppOpenAd ad;

    public PangleAppOpenAdContent(@NonNull PAGAppOpenAd ad) {
        this.ad = ad;
    }

    @Override
    protected void show(@NonNull Activity activity) {
        ad.setAdInteractionListener(this);
        ad.show(activity);
    }
}
