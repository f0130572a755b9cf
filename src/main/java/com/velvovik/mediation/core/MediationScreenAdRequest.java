/*
 * Asks for a full-screen ad and returns it through onSuccess.
 */
package com.velvovik.mediation.core;

import org.jetbrains.annotations.NotNull;

/** A request for a full-screen ad. */
public interface MediationScreenAdRequest extends MediationAdUnitRequest {
    void onSuccess(@NotNull MediationScreenAd ad);
}
