/*
 * Callback receiving a non-null TimeSignal when one becomes available; equals and hashCode are
 * redeclared in its contract.
 */
package com.google.android.gms.time.trustedtime;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface OnNewTimeSignalAvailableListener {
    @Override // java.lang.Object
    boolean equals(@Nullable Object obj);

    @Override // java.lang.Object
    int hashCode();

    void onNewTimeSignalAvailable(@NonNull TimeSignal timeSignal);
}
