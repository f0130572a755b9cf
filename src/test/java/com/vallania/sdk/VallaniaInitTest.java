/*
 * Tests SDK initialization without VallaniaTestBase, so each test starts its own server with its
 * own data and calls init itself. Privacy settings made through DravivanAds before init must
 * appear in the /v1/init body. A successful init enables bidding tokens, which decode as URL-safe
 * Base64 JSON holding the unit id and timestamp. tearDown clears the static consent fields so one
 * test's settings do not carry into the next.
 */
package com.vallania.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Base64;

import com.dravivan.sdk.core.DravivanAds;
import com.vallania.VallaniaHost;
import com.vallania.sdk.base.common.DravivanSDKManager;
import com.vallania.sdk.base.common.VallaNiaAds;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class VallaniaInitTest {
    private StandInServer server;

    @After
    public void tearDown() {
        server.close();
        // gdprConsent and doNotSell are static, so they outlive the test unless reset here.
        DravivanSDKManager.gdprConsent = null;
        DravivanSDKManager.doNotSell = null;
    }

    @Test
    public void initCarriesPrivacySettingsAndEnablesBiddingTokens() throws Exception {
        server = VallaniaHost.server(Collections.<String, String>emptyMap()).quiet();
        Activity activity = VallaniaHost.start(server);
        DravivanAds.setGDPRConsent(false);
        DravivanAds.setDoNotSell(true);
        DravivanAds.setCoppa(activity, 1);

        assertEquals("success", VallaniaHost.init(activity, VallaniaHost.APP_KEY, false));

        assertTrue(VallaNiaAds.isSdkInitialized());
        JSONObject sent = new JSONObject(server.received("/v1/init").get(0).body);
        assertEquals(VallaniaHost.APP_KEY, sent.getString("appKey"));
        assertFalse(sent.getBoolean("gdprConsent"));
        assertTrue(sent.getBoolean("doNotSell"));
        assertEquals(1, sent.getInt("coppa"));
        // The token for unit 1001 at timestamp 42 decodes to JSON carrying those same two values.
        JSONObject token = new JSONObject(new String(Base64.decode(VallaNiaAds.getBiddingToken("1001", 42L), Base64.URL_SAFE)));
        assertEquals("1001", token.getString("unitId"));
        assertEquals(42L, token.getLong("timestamp"));
    }

    @Test
    public void aBadOrRejectedKeyLeavesTheSdkUninitialized() throws Exception {
        // serverKeys makes the server accept only APP_KEY.
        server = VallaniaHost.server(Collections.singletonMap("serverKeys", VallaniaHost.APP_KEY)).quiet();
        Activity activity = VallaniaHost.start(server);
        assertEquals("success", VallaniaHost.init(activity, VallaniaHost.APP_KEY, false));
        // Counts the init requests made so far, to show that the malformed key below sends none.
        int asked = server.received("/v1/init").size();

        // "too-short" is rejected before any request with 10100 Invalid app key. A failed init
        // also undoes the earlier success and stops bidding tokens, which return null.
        assertEquals("error 10100 Invalid app key", VallaniaHost.init(activity, "too-short", false));
        assertFalse(VallaNiaAds.isSdkInitialized());
        assertNull(VallaNiaAds.getBiddingToken("1001", 1L));
        assertEquals(asked, server.received("/v1/init").size());

        // Replacing every '5' gives a key of the same length that differs from APP_KEY. The server
        // rejects it, giving 10100 with a different message.
        String unknown = VallaniaHost.APP_KEY.replace('5', '6');
        assertEquals("error 10100 App key rejected by the server", VallaniaHost.init(activity, unknown, false));
        assertFalse(VallaNiaAds.isSdkInitialized());
    }
}
