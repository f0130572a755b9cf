/*
 * Names the slot, ad type and fill count, and has a callback for when the renderer is created.
 */
package com.talmevex.adsdk.api.config;

/**
 * The placement an ad is loaded for.
 */
public interface AdLoaderConfig {

    String getSlotId();

    int getAdType();

    int getFillCount();

    void onRendererCreated();
}
