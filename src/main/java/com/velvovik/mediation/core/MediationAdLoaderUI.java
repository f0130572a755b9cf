/*
 * A loader that receives its request through loadAdUI to begin loading.
 */
package com.velvovik.mediation.core;

import org.jetbrains.annotations.NotNull;

/** A loader that starts its load on the main thread. */
public interface MediationAdLoaderUI extends MediationAdLoader {
    void loadAdUI(@NotNull MediationAdUnitRequest request);
}
