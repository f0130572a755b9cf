/*
 * Receives the stages of one request's load: a begin, then either a success with the ad or a
 * failure with an error.
 */
package com.velvovik.mediation.api;

import com.velvovik.mediation.DebugUnit;
import com.velvovik.mediation.core.MediationAd;
import com.velvovik.mediation.core.MediationAdLoader;
import com.velvovik.mediation.core.MediationAdUnitRequest;
import com.cleversolutions.ads.AdError;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Told how the load of a request goes: begun with a loader, loaded, or failed. */
public interface MediationAdLoadCallback extends DebugUnit {
    /**
     * The loader may be null.
     */
    void onAdLoadBegin(@NotNull MediationAdUnitRequest request, @Nullable MediationAdLoader loader);

    void onAdLoadSuccess(@NotNull MediationAdUnitRequest request, @NotNull MediationAd ad);

    void onAdLoadFailure(@NotNull MediationAdUnitRequest request, @NotNull AdError error);
}
