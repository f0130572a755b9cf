package com.talmevex.adsdk.api;

import c.o0_2;
import c.q0_2;

/**
 * Ad loader to load the Ad data.
 */
public interface AdLoader<T> {


    /**
     * S is the concrete builder returned for chaining; U is the loader type that build returns.
     */
    interface Builder<T extends Ad, S extends AdLoader.Builder, U extends AdLoader> {
        /**
         * Set the callback for load results.
         *
         * @param adLoadListener the instance wanted to set.
         */
        @o0_2
        S withAdLoadCallback(@q0_2 AdLoadCallback<T> adLoadListener);

        /**
         * Create an instance of AdLoader.
         */
        @o0_2
        U build();
    }
}
