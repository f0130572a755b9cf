/*
 * Stand-in for Play services' trusted-time internals (play-services-time is not served). Only the
 * members that com.google.android.gms.time calls; the "trusted" time is the device clock.
 */
package com.google.android.gms.internal.time;

import com.google.android.gms.time.trustedtime.OnNewTimeSignalAvailableListener;

import java.util.concurrent.CopyOnWriteArrayList;

/** The time signal source and its listeners, called on the labelled executor. */
public final class zzbt {
    public final zzby service;
    public final zzs executor;
    public final CopyOnWriteArrayList<OnNewTimeSignalAvailableListener> listeners = new CopyOnWriteArrayList<>();

    public zzbt(zzby service, zzs executor) {
        this.service = service;
        this.executor = executor;
    }
}
