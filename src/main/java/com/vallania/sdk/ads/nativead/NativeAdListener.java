package com.vallania.sdk.ads.nativead;

import androidx.annotation.NonNull;

import com.vallania.sdk.base.common.DravivanIds;
import com.vallania.sdk.flow.model.ComponentError;

/**
 * Every callback is a no-op by default, so subclasses override only what they need.
 */
public abstract class NativeAdListener {
    /**
     * <p>Invoked when the native ad is clicked by the user.</p>
     */
    public void onAdClicked(DravivanIds bid) {
    }

    /**
     * Invoked when the impression is recorded for a native ad.
     */
    public void onAdDisplayed(DravivanIds bid) {
    }


    /**
     * <p>Invoked when a {@link NativeAd} fails to load.</p>
     */
    public void onAdFailedToLoad(DravivanIds bid, @NonNull ComponentError adError) {
    }

    /**
     * Invoked when a native ad has loaded successfully, and is ready for display.
     */
    public void onAdLoaded(DravivanIds bid, @NonNull NativeAd nativeAd) {
    }


    /**
     * Reports a failure to show an already loaded ad, separate from onAdFailedToLoad.
     */
    public void onAdDisplayFailed(DravivanIds bid, ComponentError adError){
    }
}
