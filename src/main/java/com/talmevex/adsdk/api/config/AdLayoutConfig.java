/*
 * Read-only layout settings for an ad: a layout id and whether it is valid, the click-handling
 * flags and three skip delays.
 */
package com.talmevex.adsdk.api.config;

/**
 * How an ad's layout reacts to clicks and when its close button may show, in seconds.
 */
public interface AdLayoutConfig {

    int getLayout();

    boolean isValidLayout();

    int getClickType();

    boolean isContainerClickable();

    boolean isMediaViewClickable();

    int getVideoSkipTime();

    int getEndcard1SkipTime();

    int getEndcard2SkipTime();
}
