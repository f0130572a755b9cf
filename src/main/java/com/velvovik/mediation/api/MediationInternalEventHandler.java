package com.velvovik.mediation.api;

import org.jetbrains.annotations.NotNull;

/**
 * Handler of internal events.
 */
public interface MediationInternalEventHandler {

    /**
     * Callback for incoming event.
     * @param source Source of the event.
     * @param what Event code.
     */
    void onEvent(@NotNull MediationInternalEventUnit source, int what);
}
