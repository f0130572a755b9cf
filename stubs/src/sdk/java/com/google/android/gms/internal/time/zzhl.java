/*
 * Stand-in for Play services' trusted-time internals (play-services-time is not served). Only the
 * members that com.google.android.gms.time calls; the "trusted" time is the device clock.
 */
package com.google.android.gms.internal.time;

import java.util.concurrent.Executor;

public final class zzhl {
    private zzhl() {
    }

    /** Runs continuations on the calling thread. */
    public static Executor zza() {
        return Runnable::run;
    }
}
