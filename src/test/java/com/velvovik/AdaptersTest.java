package com.velvovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.velvovik.sdk.screen.CASAppOpen;
import com.velvovik.sdk.screen.CASRewarded;
import com.velvovik.sdk.screen.ScreenAdContent;

import org.junit.Test;

import java.util.Map;

/** The adapters, each joined to its network's SDK: Talmevex, Pangle and Google with its bridge. */
public class AdaptersTest extends VelvovikTestBase {

    @Override
    protected Map<String, String> options() {
        // The switch matches method names, so a renamed test falls back to the default options.
        switch (test.getMethodName()) {
            case "talmevexServesRewardedAds":
                return options("units=21:A unit.reward=reward-static");
            case "pangleBidsWithItsToken":
                return options("units=10:Bid bid=3.5");
            case "googleOwnAdIsPaidOnImpression":
                return options("units=0:G:0:gu-2 google.gu-2=2500");
            default:
                // The default applies to googleBridgeServesThisSdksOwnMediation, where the Google
                // unit gu-1 is answered through the bridge.
                return options("units=0:Core1:0:gu-1,20:A cpm=3,1 google.gu-1=bridge:1.0");
        }
    }

    private void load(ScreenAdContent ad) {
        ad.setContentCallback(VelvovikHost.screenCallback(log));
        ad.setOnImpressionListener(info -> log.add("impression $" + info.getRevenue() + " precision " + info.getRevenuePrecision()));
        ad.load(activity);
        VelvovikHost.waitFor(() -> !log.isEmpty());
    }

    @Test
    public void talmevexServesRewardedAds() {
        CASRewarded ad = new CASRewarded(activity, VelvovikHost.CAS_ID);
        load(ad);
        assertEquals("loaded Rewarded from Talmevex unit reward-static $2.5 cpm (precision 2)", log.get(0));
        ad.show(activity, info -> { });
        // idleFor(0) runs the pending main-thread work so the show callbacks arrive before the
        // checks.
        VelvovikHost.idleFor(0);
        VelvovikHost.showing();
        assertTrue(log.contains("showed Rewarded"));
    }

    @Test
    public void pangleBidsWithItsToken() {
        load(new CASRewarded(activity, VelvovikHost.CAS_ID));
        assertEquals("loaded Rewarded from Pangle unit 1001 $3.5 cpm (precision 1)", log.get(0));
        String auction = server.received("/v1/bid").get(0).body;
        // Takes the value of the "data" field from the raw bid request body. That value decodes
        // from Base64 to text that starts with slot=1001;.
        String token = auction.replaceAll(".*\"data\":\"([^\"]+)\".*", "$1");
        assertTrue(new String(Base64.decode(token, Base64.NO_WRAP)).startsWith("slot=1001;"));
    }

    @Test
    public void googleBridgeServesThisSdksOwnMediation() {
        load(new CASRewarded(activity, VelvovikHost.CAS_ID));
        // The Google unit won the mediation; the Google SDK served it back through the bridge.
        assertEquals("loaded Rewarded from Dravivan unit 1001 $1.0 cpm (precision 2)", log.get(0));
        // The bridged win shows up as exactly one ad request on network's /v1/ad.
        assertEquals(1, network.received("/v1/ad").size());
    }

    @Test
    public void googleOwnAdIsPaidOnImpression() {
        CASAppOpen ad = new CASAppOpen(activity, VelvovikHost.CAS_ID);
        load(ad);
        ad.show(activity);
        VelvovikHost.idleFor(0);
        // The google option 2500 appears as $2.5 cpm on load and as $0.0025 for the one
        // impression, which is 2.5 / 1000, reported with precision 3.
        assertEquals("[loaded AppOpen from AdMob unit gu-2 $2.5 cpm (precision 2), showed AppOpen, impression $0.0025 precision 3]",
                log.toString());
    }
}
