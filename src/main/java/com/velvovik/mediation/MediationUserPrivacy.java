package com.velvovik.mediation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Interface for getting `User privacy settings`.
 */
public interface MediationUserPrivacy {

    /**
     * Returns whether the content is for children, or `null` when not set.
     */
    @Nullable
    Boolean isAppliesCOPPA();

    /**
     * Returns `true` when GDPR applies to the user.
     */
    boolean isAppliesGDPR();

    /**
     * Returns current consent status for the given purpose or `null`.
     *
     * @param purposeId Purpose id.
     */
    @Nullable
    Boolean hasConsent(int purposeId);

    /**
     * Returns the IAB consent data string or null.
     */
    @Nullable
    String getConsentString();

    /**
     * Returns `true` when US privacy applies to the user.
     */
    boolean isAppliesUSPrivacy();

    /**
     * Never null, unlike the consent string, so callers may read it without a null check even when
     * US privacy does not apply.
     */
    @NotNull
    String getUSPrivacyString();

    /**
     * Returns `true` when user opted out of sale, `false` when accepted sale,
     * or `null` when the user has not answered.
     */
    @Nullable
    Boolean isOptOutSaleUS();
}
