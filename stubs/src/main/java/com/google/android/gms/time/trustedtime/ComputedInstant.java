/*
 * Stand-in for Play services' time types (play-services-time is not served): only what
 * com.google.android.gms.time names.
 */
package com.google.android.gms.time.trustedtime;

/** An instant computed from a time signal, with its estimated error. */
public final class ComputedInstant {
    public final long instantMillis;
    public final long errorMillis;

    public ComputedInstant(long instantMillis, long errorMillis) {
        this.instantMillis = instantMillis;
        this.errorMillis = errorMillis;
    }
}
