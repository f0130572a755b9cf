/*
 * Stand-in for Play services' trusted-time internals (play-services-time is not served). Only the
 * members that com.google.android.gms.time calls; the "trusted" time is the device clock.
 */
package com.google.android.gms.internal.time;

/** A label for an executor. */
public final class zzcb {
    public final String name;

    private zzcb(String name) {
        this.name = name;
    }

    public static zzcb zza(String name) {
        return new zzcb(name);
    }
}
