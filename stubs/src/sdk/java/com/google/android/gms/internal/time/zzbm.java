/*
 * Stand-in for Play services' trusted-time internals (play-services-time is not served). Only the
 * members that com.google.android.gms.time calls; the "trusted" time is the device clock.
 */
package com.google.android.gms.internal.time;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.time.TrustedTimeClient;
import com.google.android.gms.time.trustedtime.OnNewTimeSignalAvailableListener;
import com.google.android.gms.time.trustedtime.TimeSignal;

import java.time.Instant;

/** The trusted time client: the current time from the time service connection. */
public final class zzbm implements TrustedTimeClient {
    private final zzbt source;
    private final zzbw ticker;
    private volatile boolean disposed;

    public zzbm(zzbt source, zzbw ticker) {
        this.source = source;
        this.ticker = ticker;
    }

    @Override
    public void addTimeSignalListener(OnNewTimeSignalAvailableListener listener) {
        source.listeners.add(listener);
    }

    @Override
    public Instant computeCurrentInstant() {
        Long millis = computeCurrentUnixEpochMillis();
        return millis == null ? null : Instant.ofEpochMilli(millis);
    }

    @Override
    public Long computeCurrentUnixEpochMillis() {
        // This gives the device clock whenever the client is not disposed, where the real client
        // gives null until it has a trusted time signal.
        return disposed ? null : source.service.connection.currentTimeMillis();
    }

    @Override
    public Task<Void> dispose() {
        disposed = true;
        source.listeners.clear();
        return Tasks.forResult(null);
    }

    @Override
    public TimeSignal getLatestTimeSignal() {
        return null;
    }

    @Override
    public void removeTimeSignalListener(OnNewTimeSignalAvailableListener listener) {
        source.listeners.remove(listener);
    }
}
