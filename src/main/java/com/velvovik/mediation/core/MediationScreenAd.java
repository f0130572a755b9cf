/*
 * A full-screen ad that is shown through showScreen, with the listener of its events.
 */
package com.velvovik.mediation.core;

import com.velvovik.mediation.api.MediationAdListener;

import org.jetbrains.annotations.NotNull;

/** A full-screen ad. */
public interface MediationScreenAd extends MediationAd {
    void showScreen(@NotNull MediationAdListener listener);
}
