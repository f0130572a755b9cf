/*
 * Stand-in for Play services' trusted-time internals (play-services-time is not served). Only the
 * members that com.google.android.gms.time calls; the "trusted" time is the device clock.
 */
package com.google.android.gms.internal.time;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Connects to the time service for a context. */
public final class zzan implements zzay {
    private final Context context;

    public zzan(Context context) {
        this.context = context;
    }

    @Override
    public Task<zzax> zzc() {
        return Tasks.forResult(new zzax());
    }
}
