package ir.tapsell.mediation.gdpr;

import ir.tapsell.mediation.core.gdpr.UserConsentStatus;

import org.jetbrains.annotations.NotNull;

/**
 * Callback for consent changes. Implementations get a non-null status.
 */
public interface UserConsentListener {
    /**
     * Called when AdNetwork consent is changed
     **/
    void onConsentChanged(@NotNull UserConsentStatus status);
}
