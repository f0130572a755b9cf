/*
 * Asks the User Messaging Platform, found at run time through reflection, for its stored consent
 * status and maps it onto a ConsentFlow status. It never shows a form.
 */
package com.velvovik.internal.consent;

import android.content.Context;

import com.cleversolutions.ads.ConsentFlow;

/**
 * Google's User Messaging Platform, reached by reflection only (the app may not include it): it
 * reports the consent status that platform keeps.
 */
public final class UmpConsentPlatform extends ConsentPlatform {
    private final Context context;

    public UmpConsentPlatform(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            Class<?> platform = Class.forName("com.google.android.ump.UserMessagingPlatform");
            Object information = platform.getMethod("getConsentInformation", Context.class).invoke(null, context);
            int status = (Integer) information.getClass().getMethod("getConsentStatus").invoke(information);
            // 1 not required, 3 obtained; a form still required cannot be shown from here.
            finish(status == 1 ? ConsentFlow.STATUS_NOT_REQUIRED
                    : status == 3 ? ConsentFlow.STATUS_OBTAINED : ConsentFlow.STATUS_UNAVAILABLE);
        } catch (Throwable e) {
            // Any failure, including a class or method that cannot be found, ends as
            // STATUS_INTERNAL_ERROR.
            finish(ConsentFlow.STATUS_INTERNAL_ERROR);
        }
    }
}
