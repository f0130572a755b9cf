/*
 * Debug logging behind one process-wide switch: while it is on, each message goes to logcat at
 * debug level under one tag, prefixed with its event name.
 */
package com.vallania.sdk.base.common.logging;

import android.util.Log;

/**
 * The SDK's log: written to logcat only when the app's InitConfiguration enables it.
 */
public final class VallaniaLog {
    private static final String TAG = "Vallania";
    /**
     * Volatile so a change made through setEnabled on one thread is seen by log calls on any
     * other; false until it is enabled.
     */
    private static volatile boolean enabled;

    public enum AdLogEvent {
        INIT, LOAD, CUSTOM
    }

    private VallaniaLog() {
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void log(AdLogEvent event, String message) {
        if (enabled) {
            // For example, LOAD with "no fill" is written as "[LOAD] no fill".
            Log.d(TAG, "[" + event + "] " + message);
        }
    }
}
