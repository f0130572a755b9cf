package com.velvovik.sdk.nativead;

import annotations.CallbackMethod;

import com.velvovik.sdk.AdContentInfo;
import com.cleversolutions.ads.AdError;

import org.jetbrains.annotations.NotNull;

/**
 * Callback class.
 */
@SuppressWarnings("all")
public abstract class NativeAdContentCallback {

    /**
     * Native ad successfully loaded.
     */
    @CallbackMethod
    public abstract void onNativeAdLoaded(@NotNull NativeAdContent content,
                                          @NotNull AdContentInfo info);

    /**
     * Native ad failed to show in provided layout.
     */
    @CallbackMethod
    public void onNativeAdFailedToShow(@NotNull NativeAdContent content,
                                       @NotNull AdError error) {
    }

    /**
     * Clicked event for native ad and open landing page.
     */
    @CallbackMethod
    public void onNativeAdClicked(@NotNull NativeAdContent content,
                                  @NotNull AdContentInfo info) {
    }

    /**
     * Native ad failed to load and an error occurred for which
     * ad source returned an internal error message.
     */
    @CallbackMethod
    public void onNativeAdFailedToLoad(@NotNull AdError error) {
    }

}
