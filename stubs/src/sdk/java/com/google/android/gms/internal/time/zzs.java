/*
 * Stand-in for Play services' trusted-time internals (play-services-time is not served). Only the
 * members that com.google.android.gms.time calls; the "trusted" time is the device clock.
 */
package com.google.android.gms.internal.time;

import java.util.concurrent.Executor;

/** An executor with a label. */
public final class zzs implements Executor {
    private final Executor executor;
    public final zzcb label;

    public zzs(Executor executor, zzcb label) {
        this.executor = executor;
        this.label = label;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
