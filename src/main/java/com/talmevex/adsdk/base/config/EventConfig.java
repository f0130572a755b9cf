/*
 * Holds one shared, mutable event config, defaulting to a one-hour expiry.
 */
package com.talmevex.adsdk.base.config;

/**
 * The server config's "event": how long an event is kept and how often its send is retried.
 */
public final class EventConfig {
    public long eventExpire = 60 * 60 * 1000;
    /**
     * CachePolicies.eventPolicy reads this value, so with 1 an event is sent at most twice.
     */
    public int eventRetry = 1;

    public static final class InstanceHolder {
        private static final EventConfig instance = new EventConfig();

        public static EventConfig get() {
            return instance;
        }
    }
}
