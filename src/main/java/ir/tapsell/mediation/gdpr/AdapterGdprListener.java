/*
 * Callback that an adapter implements. requireConsent carries the consent flag, and activity may
 * be null.
 */
package ir.tapsell.mediation.gdpr;

import android.app.Activity;

import org.jetbrains.annotations.Nullable;

/**
 * Told by the mediator when the SDK's consent status is set, so the adapter can pass it on.
 */
public interface AdapterGdprListener {
    void onRequestConsent(@Nullable Activity activity, boolean requireConsent);
}
