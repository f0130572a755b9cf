/*
 * Receives the outcome of one signal collection: the signals as a string, or an error.
 */
package com.velvovik.mediation.api;

import com.cleversolutions.ads.AdError;

import org.jetbrains.annotations.NotNull;

/** Told of the bidding signals a network collected, or why it could not. */
public interface MediationAdSignalCallback {
    void onSignalAdSuccess(@NotNull String signals);

    void onSignalAdFailure(@NotNull AdError error);
}
