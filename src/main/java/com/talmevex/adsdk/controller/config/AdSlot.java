/*
 * Describes one ad slot by its id and ad type, and counts how many renderers have been created for
 * it.
 */
package com.talmevex.adsdk.controller.config;

import androidx.annotation.NonNull;

import com.talmevex.adsdk.api.config.AdLoaderConfig;

public final class AdSlot implements AdLoaderConfig {
    /**
     * Starts at 0 and only onRendererCreated raises it; nothing here resets it, so the count
     * covers the object's whole life.
     */
    protected int fillCount = 0;
    protected String slotId;
    protected int adType;

    public AdSlot(String slotId, int adType) {
        this.slotId = slotId;
        this.adType = adType;
    }

    @Override
    public final int getAdType() {
        return this.adType;
    }

    @Override
    public final int getFillCount() {
        return this.fillCount;
    }

    @Override
    public final String getSlotId() {
        return this.slotId;
    }

    /**
     * Each renderer made for an ad of this slot counts as one fill.
     */
    @Override
    public final void onRendererCreated() {
        this.fillCount++;
    }

    @Override
    @NonNull
    public final String toString() {
        return "{adType=" + this.adType + ", slotId='" + this.slotId + "}";
    }
}
