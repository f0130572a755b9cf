package com.velvovik.mediation.core;

import c.InUseMarker;

import com.cleversolutions.ads.AdError;

import org.jetbrains.annotations.NotNull;

/**
 * Base for an ad that can serve only a single request.
 */
public abstract class MediationSingleAdBase extends MediationAdBase
        implements MediationSingleAd, MediationAdLoader {

    @Override
    @InUseMarker
    public boolean isInstanceInUse() {
        // The instance counts as in use until it is marked expired.
        return !internalAdExpired;
    }

    /**
     * Fails the request when this instance is already in use.
     */
    public final boolean isInstanceInUse(@NotNull MediationAdUnitRequest adUnit){
        // An instance in use fails the incoming request itself and returns true, so the caller
        // must not load again.
        if (isInstanceInUse()){
            adUnit.onFailure(new AdError(0, "Instance already used"));
            return true;
        } else {
            return false;
        }
    }
}
