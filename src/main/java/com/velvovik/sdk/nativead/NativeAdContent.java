/*
 * Declares the assets and state of a loaded native ad but holds none of them, leaving storage to
 * subclasses. Text, image and rating assets are nullable because an ad need not carry each one.
 * Images come both as a Drawable and as a Uri. The impression listener can be set or cleared with
 * null at any time.
 */
package com.velvovik.sdk.nativead;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.velvovik.sdk.AdContentInfo;
import com.velvovik.sdk.OnAdImpressionListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A loaded native ad: its assets for the app's own layout (or a CASNativeView), its ad info, and
 * its impression listener. Destroy each one once it is no longer shown.
 */
public abstract class NativeAdContent {

    @NotNull
    public abstract AdContentInfo getContentInfo();

    public abstract boolean isExpired();

    public abstract boolean getHasAdChoices();

    @Nullable
    public abstract OnAdImpressionListener getOnImpressionListener();

    public abstract void setOnImpressionListener(@Nullable OnAdImpressionListener listener);

    @Nullable
    public abstract String getPlacement();

    @Nullable
    public abstract String getAdvertiser();

    @Nullable
    public abstract String getHeadline();

    @Nullable
    public abstract String getBody();

    @Nullable
    public abstract String getCallToAction();

    @Nullable
    public abstract String getAdLabel();

    @Nullable
    public abstract String getStore();

    /**
     * The Drawable and Uri forms of an image may each be null on their own, so check both.
     */
    @Nullable
    public abstract Drawable getIcon();

    @Nullable
    public abstract Uri getIconUri();

    @Nullable
    public abstract Drawable getMediaImage();

    @Nullable
    public abstract Uri getMediaImageUri();

    public abstract float getMediaContentAspectRatio();

    public abstract boolean getHasImageContent();

    public abstract boolean getHasVideoContent();

    @Nullable
    public abstract String getPrice();

    /**
     * A boxed Double, so an ad without a rating can return null.
     */
    @Nullable
    public abstract Double getStarRating();

    @Nullable
    public abstract String getReviewCount();

    public abstract void destroy();
}
