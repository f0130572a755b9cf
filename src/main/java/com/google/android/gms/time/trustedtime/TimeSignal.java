/*
 * One acquired time reading: the Ticks at which it was taken, its estimated error as a Duration or
 * milliseconds, and instants computed from it now or at given ticks, possibly null.
 */
package com.google.android.gms.time.trustedtime;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.android.gms.time.Ticks;

import java.time.Duration;

public interface TimeSignal {
    @Nullable
    ComputedInstant computeCurrentInstant();

    @Nullable
    ComputedInstant computeInstantAt(@NonNull Ticks ticks);

    @NonNull
    @RequiresApi(api = 26)
    Duration getAcquisitionEstimatedError();

    long getAcquisitionEstimatedErrorMillis();

    @NonNull
    Ticks getAcquisitionTicks();
}
