/*
 * Checks which interstitial class a load returns, the error codes for each failed campaign reply,
 * and that missing consent stops the request before it reaches the server. Each failed load gives
 * null, and the code is read from the last load error kept by the support class.
 */
package com.talmevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.talmevex.adsdk.ad.interstitial.nativead.NativeInterstitialAd;
import com.talmevex.adsdk.ad.interstitial.standard.DefaultInterstitialAd;
import com.talmevex.adsdk.api.Ad;

import org.junit.Test;

public class InterstitialLoadTest extends TalmevexTestSupport {

    @Test
    public void loadPicksTheNativeOrTheDefaultInterstitial() throws Exception {
        server.ad("inter", imageAd("inter", 1));
        // A reply with a duration gives DefaultInterstitialAd, and one without it gives
        // NativeInterstitialAd.
        server.ad("default", imageAd("default", 1).put("duration", 3));
        Ad ad = load("inter", 1);
        assertEquals(NativeInterstitialAd.class, ad.getClass());
        // The load callback runs on the main thread.
        assertTrue(heard.contains("loaded on main true"));
        assertTrue(load("default", 1) instanceof DefaultInterstitialAd);
        // The campaign request's sign is 64 lowercase hex characters.
        assertTrue(server.bodies("/mnt/sdk/campaign").get(0).getString("sign").matches("[0-9a-f]{64}"));
    }

    @Test
    public void campaignFailuresComeAsSdkCodes() throws Exception {
        server.ad("other", imageAd("someone-else", 1));
        server.ad("mismatch", imageAd("mismatch", 2));
        server.ad("broken", ad("broken", 1).put("answer_status", 500));
        server.ad("slow", imageAd("slow", 1).put("answer_delay_ms", 2500));
        String[] zones = {"other", "mismatch", "broken", "slow", "unknown"};
        // Codes pair with the zones by index: a reply for another zone gives 718, a type mismatch
        // (2 sent where 1 was asked) 709, status 500 gives 714, a 2500 ms delay 706, and an
        // unknown zone 708.
        int[] codes = {718, 709, 714, 706, 708};
        for (int i = 0; i < zones.length; i++) {
            assertNull(load(zones[i], 1));
            assertEquals(zones[i], codes[i], loadError.getCode());
        }
    }

    @Test
    public void missingConsentBlocksTheRequestWith800() throws Exception {
        server.ad("inter", imageAd("inter", 1));
        setGdpr(2);
        assertNull(load("inter", 1));
        assertEquals(800, loadError.getCode());
        assertEquals("Missing GDPR consent", loadError.getMessage());
        // No campaign body was recorded, so the 800 failure is decided before any request is sent.
        assertTrue(server.bodies("/mnt/sdk/campaign").isEmpty());
    }
}
