/*
 * Writable form of an ad unit request: setters fill in the unit id, source, floor, bid response,
 * size and display options. The request then either collects bidding signals or loads an ad, and
 * each step reports through the callback it is given. The init-prefixed variants pair
 * initialization with the same step.
 */
package com.velvovik.mediation.core;

import com.velvovik.mediation.api.MediationAdLoadCallback;
import com.velvovik.mediation.api.MediationAdSignalCallback;
import com.cleversolutions.ads.AdSize;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MediationMutableAdUnitRequest extends MediationAdUnitRequest {

    /**
     * Restated here to narrow nullability: the unit id is never null, while the bid response below
     * may be.
     */
    @Override
    @NotNull String getUnitId();

    @Override
    double getFloor();

    @Override
    @Nullable String getBidResponse();

    void setUnitId(@NotNull String unitId);

    void setSourceId(int sourceId);

    void setFloor(double ecpm);

    /**
     * Accepts null, so a request can be cleared of its bid response.
     */
    void setBidResponse(@Nullable String responseJson);

    void setAdSize(@NotNull AdSize adSize);

    void collectSignals(@NotNull MediationAdSignalCallback onSignalsReady);

    void loadAd(@NotNull MediationAdLoadCallback onLoadResult);

    void initAndLoadAd(@NotNull MediationAdLoadCallback onLoadResult);

    void setVideoMuted(boolean muted);

    void initAndCollectSignals(@NotNull MediationAdSignalCallback onSignalsReady);

    void setAdChoicesPlacement(int placementId);
}
