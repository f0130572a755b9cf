/*
 * An immutable retry count; at zero, a request that fails in transport is not resent.
 */
package com.talmevex.adsdk.base.common.cache;

/**
 * How a request is treated when it fails in transport: how many more times it is sent.
 */
public final class CachePolicy {
    public final int retries;

    public CachePolicy(int retries) {
        this.retries = retries;
    }
}
