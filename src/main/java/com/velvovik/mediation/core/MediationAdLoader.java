package com.velvovik.mediation.core;

/** What an adapter returns for a load request: the ad itself, or the object loading it. */
public interface MediationAdLoader {
}
