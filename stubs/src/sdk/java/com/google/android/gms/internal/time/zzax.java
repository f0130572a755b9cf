/*
 * Stand-in for Play services' trusted-time internals (play-services-time is not served). Only the
 * members that com.google.android.gms.time calls; the "trusted" time is the device clock.
 */
package com.google.android.gms.internal.time;

/** The connection to the time service: here, the device clock. */
public final class zzax {
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
