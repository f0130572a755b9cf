/*
 * Client contract: listeners are added and removed for new time signals, current time comes as an
 * Instant or epoch millis, either possibly null, and dispose() returns a completion task.
 */
package com.google.android.gms.time;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.time.trustedtime.OnNewTimeSignalAvailableListener;
import com.google.android.gms.time.trustedtime.TimeSignal;

import java.time.Instant;

public interface TrustedTimeClient {
    void addTimeSignalListener(@NonNull OnNewTimeSignalAvailableListener onNewTimeSignalAvailableListener);

    /**
     * Needs API level 26 because java.time.Instant is unavailable earlier;
     * computeCurrentUnixEpochMillis has no such limit.
     */
    @Nullable
    @RequiresApi(api = 26)
    Instant computeCurrentInstant();

    @Nullable
    Long computeCurrentUnixEpochMillis();

    @NonNull
    Task<Void> dispose();

    @Nullable
    TimeSignal getLatestTimeSignal();

    void removeTimeSignalListener(@NonNull OnNewTimeSignalAvailableListener onNewTimeSignalAvailableListener);
}
