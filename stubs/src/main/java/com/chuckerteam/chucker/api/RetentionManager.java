/*
 * Stand-in for Chucker, the HTTP inspector (not served). The SDK adds it only in its own
 * development builds; this one passes calls through and keeps nothing.
 */
package com.chuckerteam.chucker.api;

public final class RetentionManager {
    private RetentionManager() {
    }

    /** How long recorded calls are kept. */
    public enum Period {
        ONE_HOUR, ONE_DAY, ONE_WEEK, FOREVER
    }
}
