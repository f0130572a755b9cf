/*
 * Writable init request that sets the app id, initializes and migrates by an integer version.
 */
package com.velvovik.mediation.core;

import org.jetbrains.annotations.NotNull;

public interface MediationMutableInitAdRequest extends MediationInitAdRequest {

    void setAppID(@NotNull String appId);

    void initialize();

    void migrate(int version);

    @Override
    @NotNull String getAppID();
}
