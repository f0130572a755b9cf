/*
 * Gives the layout config's getters the names the interstitial views use, through default methods,
 * so an implementation needs only the AdLayoutConfig methods.
 */
package com.talmevex.adsdk.api.config;

/**
 * The layout config as the interstitial views read it.
 */
public interface InteractionConfig extends AdLayoutConfig {

    default int getClickMode() {
        return getClickType();
    }

    default boolean isMediaClickable() {
        return isMediaViewClickable();
    }

    default boolean isOtherAreaClickable() {
        return isContainerClickable();
    }

    /**
     * The click guide is the first end card: its close button waits the end card's skip time.
     */
    default int getGuideDelaySeconds() {
        return getEndcard1SkipTime();
    }

    /**
     * Always false unless an implementation overrides it.
     */
    default boolean isConsumed() {
        return false;
    }
}
