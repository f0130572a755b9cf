package com.velvovik.mediation.api;

import org.jetbrains.annotations.NotNull;

/**
 * Callback tracking by URL string.
 */
public interface MediationTrackingURLCallback {

    /**
     * Called when the tracking URL succeeded.
     *
     * @param url URL string.
     */
    void onTrackingURLSuccess(@NotNull String url);
}
