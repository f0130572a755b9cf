/*
 * Collects a unit's bidding signals and reports them with onSuccess, or reports an error with
 * onFailure.
 */
package com.velvovik.mediation.core;

import org.jetbrains.annotations.NotNull;

/** A request for the bidding signals of a unit. */
public interface MediationAdSignalRequest extends MediationAdUnitRequest {
    long getTimestamp();

    void onSuccess(@NotNull String signals);
}
