/*
 * Loads the content of a winning bid once loadAdContent is called.
 */
package com.velvovik.mediation.core;

/** A request for the content of an ad whose bid won. */
public interface MediationAdContentRequest extends MediationAdUnitRequest {
    void loadAdContent();
}
