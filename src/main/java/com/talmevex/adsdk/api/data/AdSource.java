/*
 * An immutable pair of the creative URL and its cache key; MediaView looks up the cached file by
 * resourceKey.
 */
package com.talmevex.adsdk.api.data;

/**
 * Where an ad's creative comes from: its URL and the key its cached copy is stored under.
 */
public final class AdSource {
    public final String url;
    public final String resourceKey;

    public AdSource(String url, String resourceKey) {
        this.url = url;
        this.resourceKey = resourceKey;
    }
}
