package com.google.android.gms.time.trustedtime;

import annotation.NonNull;
import annotation.Nullable;

public interface OnNewTimeSignalAvailableListener {
    /**
     * Redeclared for implementers; equals and hashCode must stay consistent.
     */
    @Override // java.lang.Object
    boolean equals(@Nullable Object obj);

    @Override // java.lang.Object
    int hashCode();

    void onNewTimeSignalAvailable(@NonNull TimeSignal timeSignal);
}
