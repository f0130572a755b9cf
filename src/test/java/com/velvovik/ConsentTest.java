/*
 * Checks the consent flow run at start. options() marks GDPR as applying and picks consent
 * platform 0 for the noPlatform tests, or platform 1 with a declining answer for the rest. The
 * tests read the stored answer through AdServices.consent. They poll
 * DravivanSDKManager.gdprConsent because the answer reaches the started network asynchronously.
 */
package com.velvovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.preference.PreferenceManager;

import com.cleversolutions.ads.ConsentFlow;
import com.vallania.sdk.base.common.DravivanSDKManager;
import com.vallania.sdk.base.common.VallaNiaAds;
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
        // The decline set in options() was given during start, before the test body runs, so the
        // stored answer already reads FALSE.
        assertEquals(Boolean.FALSE, AdServices.consent.hasConsent(0));
        VelvovikHost.waitFor(() -> DravivanSDKManager.gdprConsent == Boolean.FALSE);
        assertEquals(Boolean.FALSE, DravivanSDKManager.gdprConsent);
        // Shown again on the app's request; now accepted.
        new ConsentFlow().withUIContext(activity).withDismissListener(status -> log.add("status " + status)).show();
        VelvovikHost.idleFor(0);
        // The flow shows its form as a dialog, so the latest Robolectric dialog is that form;
        // clicking its accept button gives the user's answer.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cas_consent_accept).performClick();
        VelvovikHost.idleFor(1);
        // The dismiss listener fires once after the idle with status 3, and it is the only entry
        // in log.
        assertEquals("[status 3]", log.toString());
        assertEquals(Boolean.TRUE, AdServices.consent.hasConsent(0));
        // The started network hears the answer.
        VelvovikHost.waitFor(() -> DravivanSDKManager.gdprConsent == Boolean.TRUE);
        assertEquals(Boolean.TRUE, DravivanSDKManager.gdprConsent);
    }

    @Test
    public void noPlatformLeavesConsentUnavailable() {
        // With platform 0 and no UI context, the flow ends at once with status 5, and hasConsent
        // stays null: no answer, neither granted nor refused.
        new ConsentFlow().withDismissListener(status -> log.add("status " + status)).show();
        VelvovikHost.idleFor(0);
        assertEquals("[status 5]", log.toString());
        assertNull(AdServices.consent.hasConsent(0));
        // A consent platform's IAB keys reach the started network as they change.
        VelvovikHost.waitFor(VallaNiaAds::isSdkInitialized);
        // Clearing the field first makes the poll below prove a new update rather than the value
        // left over from start.
        DravivanSDKManager.gdprConsent = null;
        // commit writes synchronously, so the preference change is in place before the poll
        // starts.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("IABTCF_PurposeConsents", "1").commit();
        VelvovikHost.waitFor(() -> DravivanSDKManager.gdprConsent != null);
        assertEquals(Boolean.TRUE, DravivanSDKManager.gdprConsent);
    }
}
