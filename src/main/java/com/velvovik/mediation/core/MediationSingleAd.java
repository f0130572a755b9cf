/*
 * An ad that reports whether it is already in use.
 */
package com.velvovik.mediation.core;

/** An ad that serves a single request. */
public interface MediationSingleAd extends MediationAd {
    boolean isInstanceInUse();
}
