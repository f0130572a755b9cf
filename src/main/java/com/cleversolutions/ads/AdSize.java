/*
 * Immutable banner size. The fixed constants use mode 0, adaptive sizes derive their height from
 * the width, and inline sizes take the given maximum height as their height. equals and hashCode
 * cover width, height and mode, while toString shows only width and height.
 */
package com.cleversolutions.ads;

/**
 * A banner size in dp. Adaptive sizes follow the container width, inline sizes also the given
 * maximum height.
 */
public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50, 0);
    public static final AdSize LEADERBOARD = new AdSize(728, 90, 0);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250, 0);

    private static final int ADAPTIVE = 1;
    private static final int INLINE = 2;

    private final int width;
    private final int height;
    private final int mode;

    private AdSize(int width, int height, int mode) {
        this.width = width;
        this.height = height;
        this.mode = mode;
    }

    public static AdSize getInlineBanner(int width, int maxHeight) {
        return new AdSize(width, maxHeight, INLINE);
    }

    public static AdSize getAdaptiveBanner(int width) {
        // Example: width 360 gives 360x50, and width 728 or wider gives a height of 90.
        return new AdSize(width, width >= 728 ? 90 : 50, ADAPTIVE);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isAdaptive() {
        return mode == ADAPTIVE;
    }

    public boolean isInline() {
        return mode == INLINE;
    }

    /** The largest standard size that fits in this one; a banner when none does. */
    public AdSize findClosestSize() {
        // Medium rectangle is tried first. For example, 728x90 fails its 250 height and becomes
        // LEADERBOARD, and 320x100 fails both and becomes BANNER.
        if (width >= MEDIUM_RECTANGLE.width && height >= MEDIUM_RECTANGLE.height) return MEDIUM_RECTANGLE;
        if (width >= LEADERBOARD.width && height >= LEADERBOARD.height) return LEADERBOARD;
        return BANNER;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AdSize)) return false;
        AdSize size = (AdSize) other;
        // Mode counts, so an adaptive 320x50 is not equal to BANNER.
        return size.width == width && size.height == height && size.mode == mode;
    }

    @Override
    public int hashCode() {
        return (width * 31 + height) * 31 + mode;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
