package com.talmevex.adsdk.api;

import androidx.annotation.NonNull;

/**
 * A listener of ad events.
 */
public interface AdListener {

    /**
     * Callback when the ad is displayed.
     */
    void onAdDisplayed();

    /**
     * Callback when the ad is clicked.
     */
    void onAdClicked();

    /**
     * Callback when the ad is opened.
     */
    void onAdOpened();

    /**
     * Callback when the ad is closed
     */
    void onAdClosed();

    /**
     * Callback when an error occurs.
     */
    void onAdError(@NonNull AdError adError);
}
