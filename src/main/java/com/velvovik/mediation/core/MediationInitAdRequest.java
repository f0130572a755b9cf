/*
 * Carries what a network's SDK needs to start: its settings, app id, privacy state, debug flag and
 * context. The outcome is reported through onSuccess or onFailure.
 */
package com.velvovik.mediation.core;

import android.content.Context;

import com.velvovik.mediation.ContextService;
import com.velvovik.mediation.MediationUserPrivacy;
import com.cleversolutions.ads.AdError;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** The request to start a network's SDK, with the settings the server gives that network. */
public interface MediationInitAdRequest extends MediationParameters {
    /**
     * Unlike requireAppID, a missing id here only yields null and leaves the request open.
     */
    @Nullable String getAppID();

    /** The app id, or null after failing the request when the settings hold none. */
    @Nullable String requireAppID();

    @NotNull MediationUserPrivacy getPrivacy();

    boolean isDebugLogsEnabled();

    @NotNull ContextService getContextService();

    @NotNull Context getContext();

    void onSuccess();

    void onFailure(@NotNull AdError error);
}
