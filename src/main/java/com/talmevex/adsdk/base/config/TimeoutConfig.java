/*
 * Holds one shared, mutable pair of timeouts: 30 s for network calls and 20 s for ads. HttpRequest
 * keeps its own separate 15 s default.
 */
package com.talmevex.adsdk.base.config;

/**
 * The server config's "timeout", in milliseconds.
 */
public final class TimeoutConfig {
    public int netTimeout = 30 * 1000;
    public int adTimeout = 20 * 1000;

    public static final class InstanceHolder {
        private static final TimeoutConfig instance = new TimeoutConfig();

        public static TimeoutConfig get() {
            return instance;
        }
    }
}
