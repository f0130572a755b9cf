/*
 * Stand-in for Play services' trusted-time internals (play-services-time is not served). Only the
 * members that com.google.android.gms.time calls; the "trusted" time is the device clock.
 */
package com.google.android.gms.internal.time;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class zzca {
    private zzca() {
    }

    /** Passes a failed task's error on as a new failed task. */
    public static <T> Task<T> zza(Task<?> failed) {
        Exception error = failed.getException();
        return Tasks.forException(error != null ? error : new IllegalStateException("Task failed"));
    }
}
