/*
 * A mutable record of how one click was handled. clickTime is stamped at construction, so it marks
 * when the record was created.
 */
package com.talmevex.adsdk.api.core;

/**
 * How a click was handled: the URL opened, by which means, and whether it worked.
 */
public final class ClickResult {
    public int resultType;
    public String url;
    public int source;
    public int urlType;
    public boolean success;
    /**
     * Wall-clock time of the click.
     */
    public long clickTime = System.currentTimeMillis();
}
