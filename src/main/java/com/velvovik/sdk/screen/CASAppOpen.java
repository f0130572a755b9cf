/*
 * Exposes an app-open ad unit as a thin wrapper: every getter and setter reads or writes state on
 * the one ScreenAdController built in the constructor, so this class keeps no state of its own.
 * Loading, showing and destroying are forwarded to that controller, which owns the ad's lifecycle.
 */
package com.velvovik.sdk.screen;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Size;

import com.velvovik.internal.content.screen.ScreenAdController;
import com.velvovik.internal.content.screen.ScreenAdData;
import com.velvovik.sdk.AdContentInfo;
import com.velvovik.sdk.OnAdImpressionListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CASAppOpen implements ScreenAdContent {

    private final ScreenAdController adController;

    public CASAppOpen(@Nullable Context context,
                      @NotNull String adSourceName) {
        // The context may be null, as the one-argument constructor passes, and the controller
        // receives it unchanged.
        adController = new ScreenAdController(context, adSourceName);
    }

    public CASAppOpen(@NotNull String adSourceName) {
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
     * The callback is written into the controller's request cast to ScreenAdData, while
     * getContentCallback reads it back through the controller, so both sides rely on the request
     * being that type; a request of another type would throw ClassCastException here.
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

    public final boolean isAutoshowEnabled() {
        return adController.autoshowEnabled;
    }

    /**
     * Goes through the controller's setter instead of writing autoshowEnabled directly, unlike the
     * getter above, which reads the field.
     */
    public final void setAutoshowEnabled(boolean enabled) {
        adController.setAutoshowEnabled(enabled);
    }

    @Override
    public final boolean isAutoloadEnabled() {
        return adController.autoLoad;
    }

    @Override
    public final void setAutoloadEnabled(boolean enabled) {
        adController.setAutoLoad(enabled);
    }

    @Override
    public final @Nullable AdContentInfo getContentInfo() {
        return adController.getContentInfo();
    }

    @Override
    public final boolean isLoaded() {
        return adController.isLoaded();
    }

    @Override
    public void load(@Nullable Context context) {
        adController.loadAd(context, 0);
    }

    public final void show(@Nullable Activity activity) {
        adController.showAd(activity, false);
    }

    @Override
    public final void destroy() {
        adController.destroyInstance();
    }
}
