/*
 * Keeps every MediationAd value as a plain field with a setter, so an adapter's ad only has to
 * supply its behaviour. setInformation copies in the values of another ad. destroy sets the flag
 * that isExpired reports.
 */
package com.velvovik.mediation.core;

import com.velvovik.internal.mediation.AdapterRegistry;
import com.velvovik.mediation.api.MediationAdListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** The state every mediated ad keeps; an adapter's ads extend it. */
public abstract class MediationAdBase implements MediationAd {
    private MediationAdListener listener;
    private String unitId = "";
    /**
     * Every ad starts with source id 33 until an adapter or setInformation sets its own.
     */
    private int sourceId = 33;
    private String creativeId;
    /**
     * Starts at 0 until the ad or setInformation sets a price.
     */
    private double costPerMille;
    /** An ad that reports no price of its own is priced at its unit's floor (2). */
    private int revenuePrecision = 2;
    private MediationParameters extras;
    /**
     * Kept only for getInformation; its values were copied into the fields when it was set.
     */
    private MediationAd information;
    /** Set once the ad is destroyed. */
    protected boolean internalAdExpired;

    @Override
    public @Nullable MediationAdListener getListener() {
        return listener;
    }

    @Override
    public void setListener(@Nullable MediationAdListener listener) {
        this.listener = listener;
    }

    @Override
    public @NotNull String getUnitId() {
        return unitId;
    }

    @Override
    public void setUnitId(@NotNull String unitId) {
        this.unitId = unitId;
    }

    @Override
    public int getSourceId() {
        return sourceId;
    }

    @Override
    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    @Override
    public @NotNull String getSourceName() {
        // Looks the name up in the registry on every call, so it follows later changes to
        // sourceId.
        return AdapterRegistry.INSTANCE.findAdapterById(sourceId).getName();
    }

    @Override
    public @Nullable String getCreativeId() {
        return creativeId;
    }

    @Override
    public void setCreativeId(@Nullable String creativeId) {
        this.creativeId = creativeId;
    }

    @Override
    public double getCostPerMille() {
        return costPerMille;
    }

    @Override
    public void setCostPerMille(double cpm) {
        this.costPerMille = cpm;
    }

    @Override
    public int getRevenuePrecision() {
        return revenuePrecision;
    }

    @Override
    public void setRevenuePrecision(int precision) {
        this.revenuePrecision = precision;
    }

    @Override
    public @Nullable MediationParameters getExtras() {
        return extras;
    }

    @Override
    public void setExtras(@Nullable MediationParameters extras) {
        this.extras = extras;
    }

    /**
     * Takes the source, unit, creative, price and extras of the ad that another mediation served
     * in this ad's place (none: null).
     */
    public void setInformation(@Nullable MediationAd information) {
        this.information = information;
        // With null, nothing is stored and the current fields stay as they are.
        if (information == null) return;
        // Copies the values as they are now, so later changes to the information ad do not reach
        // this one; the listener and the expired flag stay this ad's own.
        sourceId = information.getSourceId();
        unitId = information.getUnitId();
        creativeId = information.getCreativeId();
        costPerMille = information.getCostPerMille();
        revenuePrecision = information.getRevenuePrecision();
        extras = information.getExtras();
    }

    /** The ad another mediation served in this ad's place, if any. */
    @Nullable
    public MediationAd getInformation() {
        return information;
    }

    @Override
    public boolean isExpired() {
        return internalAdExpired;
    }

    @Override
    public void destroy() {
        // A subclass that overrides destroy must call this, or isExpired keeps returning false.
        internalAdExpired = true;
        // After this, getListener returns null.
        listener = null;
    }
}
