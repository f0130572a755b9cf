/*
 * Supplies a single timeout setting for network requests.
 */
package com.talmevex.adsdk.api.config;

public interface AdTimeouts {

    /**
     * The timeout of one server request, in milliseconds.
     */
    long getNetTimeout();
}
