/*
 * Asks for a native ad with options for video muting and AdChoices placement; onSuccess returns
 * the loaded content.
 */
package com.velvovik.mediation.core;

import com.velvovik.mediation.MediationNativeAdContent;

import org.jetbrains.annotations.NotNull;

/** A request for a native ad. */
public interface MediationNativeAdRequest extends MediationAdUnitRequest {
    boolean isStartVideoMuted();

    int getAdChoicesPlacement();

    void onSuccess(@NotNull MediationNativeAdContent ad);
}
