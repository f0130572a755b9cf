/*
 * Gives every callback an empty body, so a subclass overrides only the events it needs. Load and
 * show failures carry the format and an AdError, while the other events carry the ad's
 * AdContentInfo.
 */
package com.velvovik.sdk.screen;

import annotations.CallbackMethod;

import com.velvovik.sdk.AdContentInfo;
import com.velvovik.sdk.AdFormat;
import com.cleversolutions.ads.AdError;

import org.jetbrains.annotations.NotNull;

/**
 * Callback of a full-screen ad (CASAppOpen, CASRewarded), on the main thread.
 */
@SuppressWarnings("unused")
public abstract class ScreenAdContentCallback {

    @CallbackMethod
    public void onAdLoaded(@NotNull AdContentInfo info) {
    }

    @CallbackMethod
    public void onAdFailedToLoad(@NotNull AdFormat format, @NotNull AdError error) {
    }

    @CallbackMethod
    public void onAdShowed(@NotNull AdContentInfo info) {
    }

    @CallbackMethod
    public void onAdFailedToShow(@NotNull AdFormat format, @NotNull AdError error) {
    }

    @CallbackMethod
    public void onAdClicked(@NotNull AdContentInfo info) {
    }

    @CallbackMethod
    public void onAdDismissed(@NotNull AdContentInfo info) {
    }
}
