/*
 * Wraps a rewarded ad unit around a RewardedAdController and forwards the impression listener,
 * content callback, placement, autoload, loading and destruction to it, as the app-open wrapper
 * does. It also keeps per-instance server-side verification data and an extra-fill choice that
 * falls back to the global CAS settings while unset. Showing needs a reward listener, which is
 * stored on the controller together with a reset reward flag before the show starts.
 */
package com.velvovik.sdk.screen;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.Size;

import com.velvovik.internal.content.screen.RewardedAdController;
import com.velvovik.internal.content.screen.ScreenAdData;
import com.velvovik.mediation.DebugUnitKt;
import com.velvovik.sdk.AdContentInfo;
import com.velvovik.sdk.OnAdImpressionListener;
import com.cleversolutions.ads.android.CAS;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("WeakerAccess")
public final class CASRewarded implements ScreenAdContent {

    private final RewardedAdController adController;

    public CASRewarded(@Nullable Context context, @NotNull String adSourceName) {
        adController = new RewardedAdController(context, adSourceName);
    }

    public CASRewarded(@NotNull String adSourceName) {
        this(null, adSourceName);
    }

    @Override
    public final @Nullable OnAdImpressionListener getOnImpressionListener() {
        return adController.impressionListener;
    }

    @Override
    public final void setOnImpressionListener(@Nullable OnAdImpressionListener listener) {
        adController.impressionListener = listener;
    }

    @Override
    public final @Nullable ScreenAdContentCallback getContentCallback() {
        return adController.getContentCallback();
    }

    /**
     * Same cast as in the app-open wrapper: the callback is stored on the request viewed as
     * ScreenAdData and read back through getContentCallback, so a request of another type would
     * throw ClassCastException.
     */
    @Override
    public final void setContentCallback(@Nullable ScreenAdContentCallback callback) {
        ((ScreenAdData) adController.request).contentCallback = callback;
    }

    @Override
    public final @Nullable String getPlacement() {
        return adController.request.getPlacement();
    }

    @Override
    @Size(min = 1, max = 100)
    public final void setPlacement(@Nullable String placement) {
        adController.setPlacement(placement);
    }

    public final @Nullable String getServerSideVerificationData() {
        return adController.serverSideVerificationData;
    }

    @Size(min = 1, max = 8192)
    public final void setServerSideVerificationData(
            @Nullable String serverSideVerificationData) {
        // The value is stored before the length check, so an over-long string is kept and only
        // logged. For example, a 9000-character string is saved and an error naming 9000 is
        // written, and any length of 8192 or more leads to that log. Null skips the check.
        RewardedAdController controller = adController;
        controller.serverSideVerificationData = serverSideVerificationData;
        if (serverSideVerificationData != null && serverSideVerificationData.length() >= 8192) {
            DebugUnitKt.debug(controller,
                    "Custom data exceeds the maximum allowed length of 8192 characters: "
                            + serverSideVerificationData.length(),
                    Log.ERROR);
        }
    }

    @Override
    public void load(@Nullable Context context) {
        adController.loadAd(context, 0);
    }

    @Override
    public final boolean isAutoloadEnabled() {
        return adController.autoLoad;
    }

    @Override
    public final void setAutoloadEnabled(boolean enabled) {
        adController.setAutoLoad(enabled);
    }

    public final boolean isExtraFillInterstitialAdEnabled() {
        // A null field means this instance has no choice of its own.
        Boolean extraFillEnabled = adController.extraFillInterstitialAdEnabled;
        if (extraFillEnabled != null) {
            return extraFillEnabled;
        }
        // Falls back to the global setting when not set for this instance
        return CAS.settings.getAllowInterstitialAdsWhenVideoCostAreLower();
    }

    public final void setExtraFillInterstitialAdEnabled(boolean enabled) {
        // The boolean is boxed into the field, so after any call this instance stops using the
        // global fallback and cannot return to it through this class.
        adController.extraFillInterstitialAdEnabled = enabled;
    }

    @Override
    public final @Nullable AdContentInfo getContentInfo() {
        return adController.getContentInfo();
    }

    @Override
    public final boolean isLoaded() {
        return adController.isLoaded();
    }

    public final void show(@Nullable Activity activity,
                           @NotNull OnRewardEarnedListener rewardListener) {
        RewardedAdController controller = this.adController;
        // The listener and a cleared reward flag are in place before showAd, so this show does not
        // inherit the listener or earned state of an earlier one.
        controller.rewardListener = rewardListener;
        controller.rewardEarned.set(false);
        controller.showAd(activity, false);
    }

    @Override
    public final void destroy() {
        adController.destroyInstance();
    }

}
