/*
 * Asks for a banner of an AdSize and gives the adapter layout parameters for its view, fixed or
 * adaptive; onSuccess returns the loaded banner.
 */
package com.velvovik.mediation.core;

import android.view.ViewGroup;

import com.cleversolutions.ads.AdSize;

import org.jetbrains.annotations.NotNull;

/** A request for a banner of a size. */
public interface MediationBannerAdRequest extends MediationAdUnitRequest {
    @NotNull AdSize getAdSize();

    /** 0 banner, 1 leaderboard, 2 medium rectangle, 3 any other size. */
    int getAdSizeId();

    @NotNull ViewGroup.LayoutParams createAdLayout();

    @NotNull ViewGroup.LayoutParams createAdaptiveAdLayout();

    void onSuccess(@NotNull MediationBannerAd ad);
}
