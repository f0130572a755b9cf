package com.velvovik.sdk.nativead;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Size;
import androidx.annotation.IntRange;

import com.velvovik.internal.content.AdContentCore;
import com.velvovik.internal.content.nativead.NativeAdController;
import com.velvovik.mediation.DebugUnitKt;
import com.velvovik.sdk.OnAdImpressionListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Class for request native ads to custom native view.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public final class CASNativeLoader {

    // Every setting and all load state live in this controller; this class only forwards to it.
    private final @NotNull NativeAdController adController;

    public CASNativeLoader(@Nullable Context context,
                           @NotNull String adSourceName,
                           @NotNull NativeAdContentCallback adCallback) {
        // The context may be null; it is handed to the controller unchanged.
        adController = new NativeAdController(context, adSourceName, adCallback);
    }

    /**
     * Permission settings for automatic reception of adsChoices content of this ad.
     */
    public final int getAdChoicesPlacement() {
        return adController.request.adChoicesPlacement;
    }

    /**
     * Permission settings for automatic reception of adsChoices content of this ad.
     */
    public final void setAdChoicesPlacement(int placement) {
        adController.request.adChoicesPlacement = placement;
    }

    /**
     * Listener for notification when ad revenue will earned.
     */
    public final @Nullable OnAdImpressionListener getOnImpressionListener() {
        return adController.impressionListener;
    }

    /**
     * Listener for notification when ad revenue will earned.
     */
    public final void setOnImpressionListener(@Nullable OnAdImpressionListener listener) {
        adController.impressionListener = listener;
    }

    /**
     * Placement mark for this instance.
     */
    public final @Nullable String getPlacement() {
        return adController.request.getPlacement();
    }

    /**
     * Placement mark for this instance.
     */
    @Size(min = 1, max = 100)
    public final void setPlacement(@Nullable String placement) {
        AdContentCore content = adController;
        // Placement is stored as the "cas_placement" request parameter, and getPlacement reads it
        // back through the request. The length range is not checked here.
        content.request.setParameter("cas_placement", placement);
        DebugUnitKt.debug(content, "Set placement: " + placement, Log.DEBUG);
    }

    /**
     * Permission to initially mute the media in advertising.
     */
    public final boolean isStartVideoMuted() {
        return adController.request.isStartVideoMuted();
    }

    /**
     * Permission to initially mute the media in advertising.
     */
    public final void setStartVideoMuted(boolean muted) {
        adController.request.startVideoMuted = muted;
    }

    /**
     * Native ads State for check read-only status ad request.
     */
    public final boolean isLoading() {
        NativeAdController controller = adController;
        // Reports loading while a request is in flight or while any of the requested ads are still
        // pending.
        return controller.requestInProgress || controller.loadCount > 0;
    }

    /**
     * Send a requests for a new ad to the this adSourceName.
     */
    public final void load() {
        // Same as load(1). The count must be set before loadAd so the controller knows how many
        // ads to fetch.
        adController.loadCount = 1;
        adController.loadAd(null, 0);
    }

    /**
     * Send a requests for a new ad to the this adSourceName.
     * @param count The amount requests for a new ads to the this adSourceName.
     */
    public final void load(@IntRange(from = 1, to = 15) int count) {
        // Counts below 1 only log a warning and leave the previous loadCount untouched. The upper
        // bound of 15 is not checked here.
        if (count < 1) {
            DebugUnitKt.debug(adController,
                    "CASNativeLoader does nothing when you request less than 1 ad.",
                    Log.WARN);
            return;
        }
        adController.loadCount = count;
        adController.loadAd(null, 0);
    }

}
