/*
 * Several formats share a key prefix and a bit, so only the index and the label tell every format
 * apart.
 */
package com.velvovik.sdk;

/**
 * The ad formats. value is the format's index, field the prefix of its keys in the mediation
 * settings and bit its flag in format masks.
 */
public enum AdFormat {
    BANNER(0, "Banner", "banner", 1),
    INTERSTITIAL(1, "Interstitial", "inter", 2),
    REWARDED(2, "Rewarded", "reward", 4),
    /**
     * App open takes bit 64 while native takes 8, so the bits do not follow the order of the
     * indexes.
     */
    APP_OPEN(3, "AppOpen", "appopen", 64),
    NATIVE(4, "Native", "native", 8),
    /**
     * Shares the banner prefix and bit 1, so a banner mask or a banner settings key also covers
     * these two formats.
     */
    MEDIUM_RECTANGLE(5, "MREC", "banner", 1),
    INLINE_BANNER(6, "Inline", "banner", 1);

    private final int value;
    private final String label;
    private final String field;
    private final int bit;

    AdFormat(int value, String label, String field, int bit) {
        this.value = value;
        this.label = label;
        this.field = field;
        this.bit = bit;
    }

    public int getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public String getField() {
        return field;
    }

    public int getBit() {
        return bit;
    }

    /**
     * Native is not an ad view, although MediationAdFactory still builds its request as a
     * BannerAdRequest.
     */
    public boolean isAdView() {
        return this == BANNER || this == MEDIUM_RECTANGLE || this == INLINE_BANNER;
    }
}
