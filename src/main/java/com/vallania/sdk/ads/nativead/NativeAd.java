package com.vallania.sdk.ads.nativead;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * Assets and actions of one loaded native ad, delivered through NativeAdListener.onAdLoaded.
 */
public interface NativeAd {
    /**
     * Must be called on the UI thread.
     */
    @UiThread void bindViews(ViewGroup parent, MediaView mediaView, List<View> clickableViews);

    void destroy();

    /**
     * <p>Returns the string representation of advertiser, or null if there is none.</p>
     */
    @Nullable String getAdvertiser();

    /**
     * <p>Returns a concise string representation of the action the native ad wishes you to take.</p>
     */
    @NonNull String getCallToAction();

    @NonNull String getBody();

    /**
     * <p>Returns the string representation of the headline of the native ad.</p>
     */
    @NonNull String getHeadline();

    /**
     * <p>Returns an {@link AdImage} of the icon to be displayed as part of the ad.</p>
     */
    @NonNull AdImage getIcon();

    /**
     * <p>Returns the list of {@link AdImage} objects.</p>
     */
    @Nullable List<AdImage> getImages();

    /**
     * <p>Returns the media content of the native ad.</p>
     */
    @NonNull MediaContent getMediaContent();

    /**
     * Called by AdChoicesView when its icon is tapped.
     */
    void handleAdChoiceClick();
}
