/*
 * Stand-in for Play services' trusted-time internals (play-services-time is not served). Only the
 * members that com.google.android.gms.time calls; the "trusted" time is the device clock.
 */
package com.google.android.gms.internal.time;

/** Wraps the time service connection. */
public final class zzby {
    public final zzax connection;

    public zzby(zzax connection) {
        this.connection = connection;
    }
}
