package com.talmevex.adsdk.api;

import c.l0_2;
import c.o0_2;

/**
 * A callback for ad load results.
 */
public interface AdLoadCallback<T extends Ad> {

    /**
     * Returns ad object when load an ad successfully.
     *
     * @param ad the loaded ad
     */
    @l0_2
    void onAdLoaded(@o0_2 T ad);

    /**
     * Returns error info when loading an ad fails.
     *
     * @param adError an error object instance of {@link AdError}
     */
    @l0_2
    void onError(@o0_2 AdError adError);
}
