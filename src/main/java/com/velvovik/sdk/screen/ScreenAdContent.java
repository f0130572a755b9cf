/*
 * Declares the contract shared by the screen ad wrappers: impression listener, content callback,
 * placement and autoload properties, load state, loading and teardown.
 */
package com.velvovik.sdk.screen;

import android.content.Context;

import com.velvovik.sdk.AdContentInfo;
import com.velvovik.sdk.OnAdImpressionListener;

import org.jetbrains.annotations.Nullable;

public interface ScreenAdContent {

    @Nullable
    OnAdImpressionListener getOnImpressionListener();

    void setOnImpressionListener(@Nullable OnAdImpressionListener listener);

    @Nullable
    ScreenAdContentCallback getContentCallback();

    void setContentCallback(@Nullable ScreenAdContentCallback callback);

    @Nullable
    String getPlacement();

    void setPlacement(@Nullable String placement);

    boolean isAutoloadEnabled();

    void setAutoloadEnabled(boolean enabled);

    @Nullable
    AdContentInfo getContentInfo();

    boolean isLoaded();

    /**
     * The context may be null; CASAppOpen and CASRewarded pass it unchanged to their controller's
     * loadAd.
     */
    void load(@Nullable Context context);

    void destroy();

}
