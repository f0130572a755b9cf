/*
 * Forwards a click on one of an ad's click areas to the ad, but only while the ad exists and has
 * not been destroyed.
 */
package com.talmevex.adsdk.inner.tracker;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmevex.adsdk.ad.nativead.NativeAdHolder;

/**
 * Takes the clicks of an ad's click areas to the ad. A tracker without an ad takes them nowhere:
 * the areas that may not be clicked use it.
 */
public final class AdViewTracker {

    @Nullable
    private final NativeAdHolder ad;

    public AdViewTracker(@Nullable NativeAdHolder ad) {
        this.ad = ad;
    }

    public void onClick(@NonNull View root, @NonNull View view, int area, int mode) {
        // A null ad or a destroyed one swallows the click, so a tracker made with null is a no-op.
        if (ad != null && !ad.destroyed) {
            ad.onClicked(view, area, mode);
        }
    }
}
