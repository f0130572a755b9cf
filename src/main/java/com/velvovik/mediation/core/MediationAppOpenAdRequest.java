package com.velvovik.mediation.core;

/** A request for an app-open ad. */
public interface MediationAppOpenAdRequest extends MediationScreenAdRequest {
}
