package com.talmevex.adsdk.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Ad loader to load the Ad data.
 */
public interface AdLoader<T> {

    /**
     * Hears the load of one ad's creative.
     */
    interface Listener<T extends Ad> extends AdLoadCallback<T> {
    }


    /**
     * S is the concrete builder returned for chaining; U is the loader type that build returns.
     */
    interface Builder<T extends Ad, S extends AdLoader.Builder, U extends AdLoader> {
        /**
         * Set the callback for load results.
         *
         * @param adLoadListener the instance wanted to set.
         */
        @NonNull
        S withAdLoadCallback(@Nullable AdLoadCallback<T> adLoadListener);

        /**
         * Create an instance of AdLoader.
         */
        @NonNull
        U build();
    }
}
