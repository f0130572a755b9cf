package com.velvovik.mediation.core;

/** A request for a rewarded ad. */
public interface MediationRewardedAdRequest extends MediationScreenAdRequest {
}
