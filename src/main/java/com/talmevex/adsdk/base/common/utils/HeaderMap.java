/*
 * A sorted map whose keys compare case-insensitively.
 */
package com.talmevex.adsdk.base.common.utils;

import java.util.TreeMap;

/**
 * HTTP headers by name, matched without regard to case.
 */
public final class HeaderMap<V> extends TreeMap<String, V> {
    public HeaderMap() {
        // "content-type" finds "Content-Type". Putting either spelling replaces the one entry's
        // value and keeps the first key.
        super(String.CASE_INSENSITIVE_ORDER);
    }
}
