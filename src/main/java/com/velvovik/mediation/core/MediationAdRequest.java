/*
 * Gives an adapter what every request shares: its settings through MediationParameters, the app
 * context, the context service and the privacy state, plus onFailure to report that the request
 * failed.
 */
package com.velvovik.mediation.core;

import android.content.Context;

import com.velvovik.mediation.ContextService;
import com.velvovik.mediation.DebugUnit;
import com.velvovik.mediation.MediationUserPrivacy;
import com.cleversolutions.ads.AdError;

import org.jetbrains.annotations.NotNull;

/** A request to an adapter: its settings, the app's context and privacy, and its failure. */
public interface MediationAdRequest extends MediationParameters, DebugUnit {
    @NotNull Context getContext();

    @NotNull ContextService getContextService();

    @NotNull MediationUserPrivacy getPrivacy();

    void onFailure(@NotNull AdError error);
}
