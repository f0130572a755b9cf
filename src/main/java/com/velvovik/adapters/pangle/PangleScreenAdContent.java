/*
 * Base of a loaded full-screen Pangle ad that is also its own Pangle interaction listener. A show
 * comes in through showScreen, which takes the activity from the mediation listener before it
 * calls the subclass's show.
 */
package com.velvovik.adapters.pangle;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.core.MediationScreenAd;

/**
 * A loaded full-screen Pangle ad: shown in the activity its listener gives.
 */
public abstract class PangleScreenAdContent extends PangleAdContent
        implements MediationScreenAd, PAGInterstitialAdInteractionListener {

    /** Shows the ad, with this content as its interaction listener. */
    protected abstract void show(@NonNull Activity activity);

    /**
     * Final, so subclasses cannot skip that step: here show runs only with a non-null activity.
     */
    @Override
    public final void showScreen(@NonNull MediationAdListener listener) {
        // Without an activity the listener has already failed the show.
        Activity activity = listener.requireUIContext(this);
        if (activity != null) {
            show(activity);
        }
    }
}
