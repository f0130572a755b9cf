/*
 * Receives the outcome of starting a network's SDK: a success, or a failure with an error.
 */
package com.velvovik.mediation.api;

import com.cleversolutions.ads.AdError;

import org.jetbrains.annotations.NotNull;

/** Told when a network's SDK has started, or failed to. */
public interface MediationInitAdCallback {
    void onInitAdSuccess();

    void onInitAdFailure(@NotNull AdError error);
}
