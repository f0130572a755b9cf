/*
 * Stand-in for Play services' trusted-time internals (play-services-time is not served). Only the
 * members that com.google.android.gms.time calls; the "trusted" time is the device clock.
 */
package com.google.android.gms.internal.time;

import android.content.Context;
import android.os.SystemClock;

/** The device's monotonic clock. */
public final class zzbw {
    private zzbw() {
    }

    public static zzbw zza(Context context) {
        return new zzbw();
    }

    public long elapsedRealtimeNanos() {
        return SystemClock.elapsedRealtimeNanos();
    }
}
