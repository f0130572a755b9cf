/*
 * Stand-in for the LevelPlay host SDK's banner size: the size that the app asks for, known to the
 * adapters by its description (BANNER, RECTANGLE, SMART, or another one).
 */
package com.ironsource.mediationsdk;

/**
 * Keeps only a description, unlike the LevelPlay host SDK's class, which also has a width and a
 * height.
 */
public final class ISBannerSize {
    private final String description;

    public ISBannerSize(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
