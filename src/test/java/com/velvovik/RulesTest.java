/*
 * Tests plain rules under Robolectric, without starting the SDK. CASUtils.parseBidResponse picks a
 * bid from an OpenRTB-style response. ConsentPreferences turns US privacy and GPP preference keys
 * into a sale opt-out. JsonMediationInfo builds a price key from a format and a size, and
 * CASUtils.isVersionAtLeast compares dotted versions. saleOptOut feeds the preferences by writing
 * shared preferences and replaying each key as a change.
 */
package com.velvovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cleversolutions.ads.AdSize;
import com.velvovik.internal.CASUtils;
import com.velvovik.internal.consent.ConsentPreferences;
import com.velvovik.internal.main.MainAdAdapterRegistry;
import com.velvovik.internal.mediation.JsonMediationInfo;
import com.velvovik.mediation.bidding.BidResponse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the jobs rest on: bid parsing, consent decoding, price keys, version compare. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void bidResponseTakesTheBidOfTheImpression() throws Exception {
        // An empty object and one without seatbid both give null rather than a bid with default
        // fields.
        assertNull(CASUtils.parseBidResponse(new JSONObject(), "1"));
        assertNull(CASUtils.parseBidResponse(new JSONObject("{\"id\":\"a\"}"), "1"));
        // A lone bid is taken whatever its impid; currency defaults to USD.
        BidResponse lone = CASUtils.parseBidResponse(new JSONObject(
                "{\"seatbid\":[{\"seat\":\"s1\",\"bid\":[{\"impid\":\"9\",\"price\":1.5,\"adm\":\"x\"}]}]}"), "1");
        // The price is read as a double, so 1.5 prints as 1.5 while an integer price such as 2
        // prints as 2.0.
        assertEquals("s1 1.5 USD x", lone.getSeat() + " " + lone.getPrice() + " " + lone.getCurrency() + " " + lone.getAdm());
        // Among several, the first whose impid matches; seats without bids are passed.
        BidResponse matched = CASUtils.parseBidResponse(new JSONObject("{\"bidid\":\"b\",\"cur\":\"EUR\",\"seatbid\":["
                + "{\"seat\":\"none\"},{\"seat\":\"s2\",\"bid\":[{\"impid\":\"2\",\"price\":3},{\"impid\":\"1\",\"price\":2,"
                + "\"lurl\":\"http://x/l?p=${AUCTION_PRICE}\"}]}]}"), "1");
        // The loss URL comes back with ${AUCTION_PRICE} replaced by the chosen bid's price, 2.0.
        // The currency and bid id come from the response level, EUR and b.
        assertEquals("s2 2.0 EUR b http://x/l?p=2.0", matched.getSeat() + " " + matched.getPrice() + " "
                + matched.getCurrency() + " " + matched.getBidId() + " " + matched.getLossUrl());
        // With more than one bid and none having impid 1, nothing is picked, unlike the case of a
        // lone bid.
        assertNull(CASUtils.parseBidResponse(new JSONObject("{\"seatbid\":[{\"bid\":[{\"impid\":\"2\"},{\"impid\":\"3\"}]}]}"), "1"));
    }

    /**
     * Clears the preferences first so keys from the previous call do not carry over, then writes
     * only the given keys. It calls onSharedPreferenceChanged for every stored key because the new
     * ConsentPreferences is not fed existing values otherwise here. resolveConsent gives null when
     * no key decides.
     */
    private static Boolean saleOptOut(String usPrivacy, String gpp, String sectionIds) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        SharedPreferences.Editor editor = sp.edit().clear();
        if (usPrivacy != null) editor.putString("IABUSPrivacy_String", usPrivacy);
        // The GPP string and its section ids are always written together; sectionIds is ignored
        // when gpp is null.
        if (gpp != null) editor.putString("IABGPP_HDR_GppString", gpp).putString("IABGPP_GppSID", sectionIds);
        editor.commit();
        ConsentPreferences preferences = new ConsentPreferences();
        for (String key : sp.getAll().keySet()) preferences.onSharedPreferenceChanged(sp, key);
        return preferences.resolveConsent();
    }

    @Test
    public void saleOptOutComesFromGppBeforeUsPrivacy() {
        // US privacy: the third character, Y opted out, N not.
        assertEquals(Boolean.TRUE, saleOptOut("1YYN", null, null));
        assertEquals(Boolean.FALSE, saleOptOut("1YNN", null, null));
        // A dash in the third position is neither Y nor N, so no answer is derived and the result
        // is null.
        assertNull(saleOptOut("1---", null, null));
        // GPP section 7 (bits 18, 19): 01 opted out, 10 not; it wins over the US privacy string.
        assertEquals(Boolean.TRUE, saleOptOut("1YNN", "DBABLA~AAAQ", "7"));
        assertEquals(Boolean.FALSE, saleOptOut("1YYN", "DBABLA~AAAg", "7"));
        // Sections 8 and on read bits 12, 13; a section that does not decode falls back.
        assertEquals(Boolean.TRUE, saleOptOut(null, "DBABLA~AAQ", "8"));
        assertEquals(Boolean.TRUE, saleOptOut("1YYN", "DBABLA~A.A", "7"));
        // When the GPP data gives no answer and no US privacy string is set, nothing is left to
        // decide, so the result is null.
        assertNull(saleOptOut(null, "CAABLA~AAQ", "8"));
    }

    @Test
    public void priceKeysOfTheMediationInfo() throws Exception {
        // The identifier joins the network name of id 20 and the label A with an underscore.
        JsonMediationInfo info = new JsonMediationInfo(new JSONObject("{\"id\":20,\"label\":\"A\"}"));
        assertEquals("Dravivan_A", info.getIdentifier());
        // The key is a prefix taken from the format number and size, followed by the first
        // argument: format 1 with BANNER gives banner_2.
        assertEquals("banner_2", info.key("2", 1, AdSize.BANNER, false, false));
        // Only with the last flag true does LEADERBOARD get the LEAD suffix; otherwise it shares
        // the plain banner key.
        assertEquals("banner_2LEAD", info.key("2", 1, AdSize.LEADERBOARD, false, true));
        assertEquals("banner_2", info.key("2", 1, AdSize.LEADERBOARD, false, false));
        // MEDIUM_RECTANGLE gets the MREC suffix with the fourth flag set, while an inline banner
        // of 320x40 gets no key at all.
        assertEquals("banner_2MREC", info.key("2", 1, AdSize.MEDIUM_RECTANGLE, true, false));
        assertNull(info.key("2", 1, AdSize.getInlineBanner(320, 40), false, false));
        assertEquals("reward_2 appopen_2 banner_native_2", info.key("2", 4, null, false, false) + " "
                + info.key("2", 64, null, false, false) + " " + info.key("2", 9, null, false, false));
        // Format 16 has no key, unlike 4, 64 and 9 above, which give reward, appopen and
        // banner_native.
        assertNull(info.key("2", 16, null, false, false));
        // mrecOnly is static and shared by the whole process, hence the reset right after. While
        // it is set, the MREC size gives mrec_2 instead of banner_2MREC.
        MainAdAdapterRegistry.mrecOnly = true;
        assertEquals("mrec_2", info.key("2", 1, AdSize.MEDIUM_RECTANGLE, true, false));
        MainAdAdapterRegistry.mrecOnly = false;
    }

    @Test
    public void versionCompare() {
        // Missing parts count as equal, so 2.0.6 meets 2.0.6.0. Parts compare as numbers, so 2.10
        // is above 2.9.9.
        assertTrue(CASUtils.isVersionAtLeast("2.0.6", "2.0.6.0"));
        assertTrue(CASUtils.isVersionAtLeast("2.10", "2.9.9"));
        assertFalse(CASUtils.isVersionAtLeast("2.0.5", "2.0.6"));
        // A null or empty version passes any minimum.
        assertTrue(CASUtils.isVersionAtLeast(null, "1.0"));
        assertTrue(CASUtils.isVersionAtLeast("", "1.0"));
    }
}
