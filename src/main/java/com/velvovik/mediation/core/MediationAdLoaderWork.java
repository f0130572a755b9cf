/*
 * A loader that receives its request through loadAd to begin loading.
 */
package com.velvovik.mediation.core;

import org.jetbrains.annotations.NotNull;

/** A loader that starts its load on the SDK's thread. */
public interface MediationAdLoaderWork extends MediationAdLoader {
    void loadAd(@NotNull MediationAdUnitRequest request);
}
