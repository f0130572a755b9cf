/*
 * Stand-in for Play services' time types (play-services-time is not served): only what
 * com.google.android.gms.time names.
 */
package com.google.android.gms.time;

/** A reading of the device's monotonic clock. */
public final class Ticks {
    public final long nanos;

    public Ticks(long nanos) {
        this.nanos = nanos;
    }
}
