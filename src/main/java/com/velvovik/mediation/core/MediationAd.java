/*
 * Describes a loaded ad as the SDK tracks it. Its unit, source, creative, price and extras are
 * mutable, so mediation can fill them in after the load. MediationAdBase keeps all of these as
 * plain fields.
 */
package com.velvovik.mediation.core;

import com.velvovik.mediation.api.MediationAdListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A loaded ad of a network: its unit, source, creative and price, the extras of the mediation
 * that loaded it, and the listener of its events.
 */
public interface MediationAd {
    @NotNull String getUnitId();

    void setUnitId(@NotNull String unitId);

    /**
     * Numeric id of the source whose name getSourceName gives.
     */
    int getSourceId();

    void setSourceId(int sourceId);

    @NotNull String getSourceName();

    @Nullable String getCreativeId();

    void setCreativeId(@Nullable String creativeId);

    /** Price of a thousand impressions in USD; negative for a back fill ad. */
    double getCostPerMille();

    void setCostPerMille(double cpm);

    /** 0 undisclosed, 1 the bid price, 2 the floor, 3 estimated. */
    int getRevenuePrecision();

    void setRevenuePrecision(int precision);

    @Nullable MediationParameters getExtras();

    void setExtras(@Nullable MediationParameters extras);

    @Nullable MediationAdListener getListener();

    void setListener(@Nullable MediationAdListener listener);

    boolean isExpired();

    /**
     * In MediationAdBase this also marks the ad expired and drops its listener.
     */
    void destroy();
}
