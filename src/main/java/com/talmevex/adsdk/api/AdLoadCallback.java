package com.talmevex.adsdk.api;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

/**
 * A callback for ad load results.
 */
public interface AdLoadCallback<T extends Ad> {

    /**
     * Returns ad object when load an ad successfully.
     *
     * @param ad the loaded ad
     */
    @MainThread
    void onAdLoaded(@NonNull T ad);

    /**
     * Returns error info when loading an ad fails.
     *
     * @param adError an error object instance of {@link AdError}
     */
    @MainThread
    void onError(@NonNull AdError adError);
}
