/*
 * Base of the consent forms. The caller fills the public fields and then runs the platform. The
 * subclass's run reports its outcome through finish, which passes the status and the dismiss
 * listener to the consent manager.
 */
package com.velvovik.internal.consent;

import android.app.Activity;

import com.velvovik.internal.services.AdServices;
import com.cleversolutions.ads.ConsentFlow;

/**
 * A consent platform: the form that asks the user, run on the main thread with the flow's
 * settings. It ends with one status of ConsentFlow.
 */
public abstract class ConsentPlatform implements Runnable {
    /** Show the form even when it was answered before. */
    public boolean showUi;
    public Activity uiContext;
    public ConsentFlow.OnDismissListener dismissListener;
    public String privacyPolicyUrl;
    public int debugGeography;
    public boolean testing;
    /** 3 when shown automatically at the SDK's start. */
    public int presentMode;
    /** No activity to show a form in. */
    public boolean headless;

    /**
     * Reads dismissListener when it is called, so the listener must be set before run.
     */
    protected final void finish(int status) {
        AdServices.consentManager.finishWithStatus(status, dismissListener);
    }
}
