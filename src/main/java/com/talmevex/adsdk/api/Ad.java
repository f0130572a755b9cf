/*
 * The common contract of every loaded ad: a listener, an optional bid, a creative id, an expiry
 * check and release.
 */
package com.talmevex.adsdk.api;

import androidx.annotation.Nullable;

/**
 * A loaded ad.
 */
public interface Ad {

    void setAdListener(@Nullable AdListener adListener);

    /**
     * The bid of this ad when it was loaded for bidding, else null.
     */
    @Nullable
    AdBid getBid();

    String getCreativeId();

    /**
     * True once the ad is past the time its campaign may be shown.
     */
    boolean hasExpired();

    void destroy();
}
