/*
 * Receives lifecycle events for a mediated ad, each carrying the MediationAd it concerns, and
 * supplies what the ad needs from its host: the ad format, a context service, a UI activity,
 * reward verification data and a placement. Event methods return nothing, so the listener only
 * observes.
 */
package com.velvovik.mediation.api;

import android.app.Activity;

import c.ExpiredMarker;

import com.velvovik.mediation.ContextService;
import com.velvovik.mediation.DebugUnit;
import com.velvovik.mediation.core.MediationAd;
import com.velvovik.sdk.AdFormat;
import com.cleversolutions.ads.AdError;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MediationAdListener extends DebugUnit {

    @NotNull AdFormat getFormat();

    @NotNull ContextService getContextService();

    /**
     * Nullable: callers must handle the case where no activity is available for the given ad.
     */
    @Nullable Activity requireUIContext(@NotNull MediationAd ad);

    void onAdClicked(@NotNull MediationAd ad);

    void onAdImpression(@NotNull MediationAd ad);

    void onAdDismissed(@NotNull MediationAd ad);

    @ExpiredMarker
    void onAdExpired(@NotNull MediationAd ad);

    void onAdShowed(@NotNull MediationAd ad);

    /**
     * Unlike the other show events, this one also takes the AdError that explains the failure.
     */
    void onAdFailedToShow(@NotNull MediationAd ad, @NotNull AdError error);

    void onUserEarnedReward(@NotNull MediationAd ad);

    /**
     * Returns server-side verification data, if any.
     */
    @Nullable String getServerSideVerificationData();

    @Nullable String getPlacement();
}
