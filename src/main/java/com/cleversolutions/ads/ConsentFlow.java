/*
 * Mutable settings object for the consent form. The enabled flag is fixed by the constructor and
 * defaults to true; every with method sets one field on the same instance and returns it, so calls
 * chain. show and showIfRequired pass the whole object to the shared consent manager, which reads
 * these fields; CAS.ManagerBuilder also hands a flow to that manager as its pending flow.
 */
package com.cleversolutions.ads;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.velvovik.internal.services.AdServices;

/**
 * The consent flow an app asks for: the activity to show it in, the listener of its result, and
 * the privacy policy. The status passed to the listener is one of the constants below.
 */
public class ConsentFlow {
    public static final int STATUS_OBTAINED = 3;
    public static final int STATUS_NOT_REQUIRED = 4;
    public static final int STATUS_UNAVAILABLE = 5;
    public static final int STATUS_INTERNAL_ERROR = 10;
    public static final int STATUS_NETWORK_ERROR = 11;
    public static final int STATUS_CONTEXT_INVALID = 12;
    public static final int STATUS_STILL_PRESENTING = 13;

    /** Called on the main thread once the flow is over. */
    public interface OnDismissListener {
        void onConsentFlowDismissed(int status);
    }

    /**
     * Final, unlike the other fields, so no chained call can change it after construction.
     */
    private final boolean enabled;
    private Activity uiContext;
    private OnDismissListener dismissListener;
    private String privacyPolicyUrl;
    private int debugGeography;
    private boolean forceTesting;

    public ConsentFlow() {
        this(true);
    }

    public ConsentFlow(boolean isEnabled) {
        this.enabled = isEnabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Nullable
    public Activity getUiContext() {
        return uiContext;
    }

    @Nullable
    public OnDismissListener getDismissListener() {
        return dismissListener;
    }

    @Nullable
    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public int getDebugGeography() {
        return debugGeography;
    }

    public boolean getForceTesting() {
        return forceTesting;
    }

    public ConsentFlow withUIContext(@Nullable Activity activity) {
        // Stores the activity reference itself; passing null clears it.
        uiContext = activity;
        return this;
    }

    public ConsentFlow withDismissListener(@Nullable OnDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    public ConsentFlow withPrivacyPolicy(@Nullable String url) {
        privacyPolicyUrl = url;
        return this;
    }

    /**
     * Both values are stored only for the manager to read; when never set, geography is 0 and
     * forceTesting is false.
     */
    public ConsentFlow withDebugGeography(int geography) {
        debugGeography = geography;
        return this;
    }

    public ConsentFlow withForceTesting(boolean testing) {
        forceTesting = testing;
        return this;
    }

    /** Shows the consent form, whether or not it was answered before. */
    public void show() {
        // The two show calls differ only in the second flag, true here and false in
        // showIfRequired; both pass false as the third.
        AdServices.consentManager.showFlow(this, true, false);
    }

    /** Shows the consent form only when consent is required and not yet answered. */
    public void showIfRequired() {
        AdServices.consentManager.showFlow(this, false, false);
    }
}
