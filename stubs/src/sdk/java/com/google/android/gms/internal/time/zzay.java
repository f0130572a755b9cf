/*
 * Stand-in for Play services' trusted-time internals (play-services-time is not served). Only the
 * members that com.google.android.gms.time calls; the "trusted" time is the device clock.
 */
package com.google.android.gms.internal.time;

import com.google.android.gms.tasks.Task;

/** Provides the connection to the time service. */
public interface zzay {
    Task<zzax> zzc();
}
