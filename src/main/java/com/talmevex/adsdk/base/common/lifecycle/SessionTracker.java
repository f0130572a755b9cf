/*
 * Holds one process-wide foreground session. onEnterForeground replaces the session id with a
 * random UUID and stamps the start time, and callers read the public fields directly.
 */
package com.talmevex.adsdk.base.common.lifecycle;

import android.os.SystemClock;

import java.util.UUID;

/**
 * The app's foreground session: a new one starts each time the app comes to the foreground.
 */
public final class SessionTracker {

    private static final SessionTracker instance = new SessionTracker();

    public String session;
    public long foregroundStartTime;
    public boolean inForeground;

    public static SessionTracker getInstance() {
        return instance;
    }

    public void onEnterForeground() {
        session = UUID.randomUUID().toString();
        // elapsedRealtime counts from boot and does not jump when the wall clock is changed, so
        // durations measured against it stay valid.
        foregroundStartTime = SystemClock.elapsedRealtime();
        inForeground = true;
    }
}
