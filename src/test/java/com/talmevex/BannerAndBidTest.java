/*
 * Checks that a banner ad reports the size from the server's reply, gives an ImageView and sends
 * an impression event. It also checks that bid outcomes are reported as auction events on the
 * event endpoint. The fake server, loading and event helpers come from the shared support class.
 */
package com.talmevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.talmevex.adsdk.api.Ad;
import com.talmevex.adsdk.api.AdBid;
import com.talmevex.adsdk.api.banner.BannerAd;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

public class BannerAndBidTest extends TalmevexTestSupport {

    @Test
    public void bannerGivesItsViewAndSize() throws Exception {
        server.ad("banner", imageAd("banner", 4).put("width", 320).put("height", 50));
        BannerAd banner = (BannerAd) load("banner", 4);
        assertEquals(320, banner.getWidth());
        assertEquals(50, banner.getHeight());
        assertTrue(banner.adView() instanceof ImageView);
        // Loading with the ad's view available is enough to send the impression, before any
        // further call.
        assertTrue(events("/mnt/sdk/event").contains("impression"));
    }

    @Test
    public void bidWinAndLossAreReported() throws Exception {
        server.ad("plain", imageAd("plain", 1));
        server.ad("bid", imageAd("bid", 1).put("bid_token", "b-1").put("price", 2.5));
        // An ad without bid_token or price carries no bid object.
        assertNull(load("plain", 1).getBid());
        Ad ad = load("bid", 1);
        AdBid bid = ad.getBid();
        assertNotNull(bid);
        assertEquals(2.5, bid.getBiddingPrice(), 0);
        bid.notifyWin(3.0, "Other");
        bid.notifyLoss(4.0, "Other", AdBid.LOSS_REASON_LOWER_THAN_HIGHEST_PRICE);
        // The bodies are read only after settling, since win and loss reports are sent to the
        // server separately from these calls.
        settle(300);
        List<JSONObject> bodies = server.bodies("/mnt/sdk/event");
        int auctions = 0;
        for (JSONObject body : bodies) {
            if ("auction".equals(body.optString("event"))) {
                auctions++;
                if ("win".equals(body.optString("bid_rslt"))) {
                    // A win sends the price passed to notifyWin as second_price. A loss sends it
                    // as first_price, and LOSS_REASON_LOWER_THAN_HIGHEST_PRICE arrives as "102".
                    assertEquals("3.0", body.optString("second_price"));
                } else {
                    assertEquals("4.0", body.optString("first_price"));
                    assertEquals("102", body.optString("loss_reason"));
                }
            }
        }
        // One auction event per notify call, so win and loss are both sent for the same bid.
        assertEquals(2, auctions);
    }
}
