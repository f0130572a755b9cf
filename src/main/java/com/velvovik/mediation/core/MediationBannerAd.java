/*
 * A banner ad that builds its view for a banner request, with a listener for that view's events.
 */
package com.velvovik.mediation.core;

import android.view.View;

import com.velvovik.mediation.api.MediationAdListener;

import org.jetbrains.annotations.NotNull;

/** A banner ad: its view. */
public interface MediationBannerAd extends MediationAd {
    @NotNull View createView(@NotNull MediationBannerAdRequest request, @NotNull MediationAdListener listener);
}
