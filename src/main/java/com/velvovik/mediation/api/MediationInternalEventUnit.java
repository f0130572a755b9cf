package com.velvovik.mediation.api;

import com.velvovik.mediation.DebugUnit;

/** A source of internal events (MediationInternalEventHandler). */
public interface MediationInternalEventUnit extends DebugUnit {
}
