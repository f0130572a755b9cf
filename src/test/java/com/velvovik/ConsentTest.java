package com.velvovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.cleversolutions.ads.ConsentFlow;
import com.velvovik.internal.services.AdServices;
import com.velvovik.sdk.android.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The consent flow at the start: the platform the remote config names, and the user's answer. */
public class ConsentTest extends VelvovikTestBase {

    @Override
    protected Map<String, String> options() {
        return test.getMethodName().startsWith("noPlatform")
                ? options("settings.gdpr_applies=1 settings.consentPlatform=0")
                : options("settings.gdpr_applies=1 settings.consentPlatform=1 consent=decline");
    }

    @Test
    public void simpleFormAsksWhereGdprAppliesAndKeepsTheAnswer() {
        assertTrue(AdServices.isInitialized());
        assertEquals(Boolean.FALSE, AdServices.consent.hasConsent(0));
        // Shown again on the app's request; now accepted.
        new ConsentFlow().withUIContext(activity).withDismissListener(status -> log.add("status " + status)).show();
        VelvovikHost.idleFor(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cas_consent_accept).performClick();
        VelvovikHost.idleFor(1);
        assertEquals("[status 3]", log.toString());
        assertEquals(Boolean.TRUE, AdServices.consent.hasConsent(0));
    }

    @Test
    public void noPlatformLeavesConsentUnavailable() {
        new ConsentFlow().withDismissListener(status -> log.add("status " + status)).show();
        VelvovikHost.idleFor(0);
        assertEquals("[status 5]", log.toString());
        assertNull(AdServices.consent.hasConsent(0));
    }
}
