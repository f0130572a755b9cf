/*
 * Lets the SDK ask a view which of its children show the ad's assets.
 */
package com.velvovik.sdk.nativead;

import android.view.View;
import android.widget.Button;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

/** The views a native ad's assets were put in. */
public interface NativeAdAssetViews {
    /** The views whose click opens the ad. */
    @NotNull List<View> getClickableViews();

    /**
     * Null when there is no call-to-action button.
     */
    @Nullable Button getCallToActionView();
}
