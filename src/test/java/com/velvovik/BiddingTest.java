/*
 * Checks bidding for a rewarded ad on top of VelvovikTestBase. options() picks the served unit
 * line from the test method's name. load() starts a load and returns once the first callback event
 * is in log. Each test then reads the notices the SDK's server received (win, bill, loss) or
 * drives the bid cache's expiry. The base class starts a new server per test, so received() only
 * shows this test's requests.
 */
package com.velvovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.velvovik.internal.services.AdServices;
import com.velvovik.sdk.screen.CASRewarded;

import org.junit.Test;

import java.util.Map;

/** Bidding units: the auction with the network's signals, its notices, and the bids' expiry. */
public class BiddingTest extends VelvovikTestBase {

    @Override
    protected Map<String, String> options() {
        // Only lostLoadSendsTheLossNotice gets a bid that will not fill, and only heldBidExpires
        // gets a unit with no cpm or bid keys; every other test gets a unit bidding 4.2 over a 0.5
        // cpm.
        switch (test.getMethodName()) {
            case "lostLoadSendsTheLossNotice":
                return options("units=20:Bid1 cpm=0.5 nofill=true");
            case "heldBidExpires":
                return options("units=20:A");
            default:
                return options("units=20:Bid1 cpm=0.5 bid=4.2");
        }
    }

    private CASRewarded load() {
        CASRewarded ad = new CASRewarded(activity, VelvovikHost.CAS_ID);
        ad.setContentCallback(VelvovikHost.screenCallback(log));
        ad.load(activity);
        // The wait ends at any callback event, so log.get(0) afterwards holds the load's outcome,
        // success or failure alike.
        VelvovikHost.waitFor(() -> !log.isEmpty());
        return ad;
    }

    @Test
    public void wonBidLoadsAtItsPriceAndIsBilledOnImpression() {
        CASRewarded ad = load();
        assertEquals("loaded Rewarded from Dravivan unit 1001 $4.2 cpm (precision 1)", log.get(0));
        // The win notice is sent at load time, while billing waits for the impression, which is
        // why no bill request exists before show.
        assertEquals(1, received("/notice/win").size());
        assertEquals(0, received("/notice/bill").size());
        ad.show(activity, info -> { });
        VelvovikHost.idleFor(0);
        VelvovikHost.showing();
        // Billing arrives asynchronously after the impression, so the test polls; the price in the
        // query is the bid, 4.2, not the unit's 0.5 cpm.
        VelvovikHost.waitFor(() -> !received("/notice/bill").isEmpty());
        assertEquals("[GET /notice/bill?price=4.2]", received("/notice/bill").toString());
    }

    @Test
    public void lostLoadSendsTheLossNotice() {
        load();
        assertEquals("Rewarded failed to load: AdError(3, No Fill)", log.get(0));
        VelvovikHost.waitFor(() -> !received("/notice/loss").isEmpty());
        assertEquals(1, received("/notice/loss").size());
    }

    @Test
    public void heldBidExpires() {
        CASRewarded ad = load();
        assertEquals(1, AdServices.INSTANCE.getBidCache().getBids().size());
        // Expiry is checked against the clock passed in, where 3 * 3600_000L is 10,800,000 ms.
        // Three hours less a second keeps the bid, and three hours plus a second drops it, so the
        // lifetime lies between those two points.
        AdServices.INSTANCE.getBidCache().expire(System.currentTimeMillis() + 3 * 3600_000L - 1000);
        assertEquals(1, AdServices.INSTANCE.getBidCache().getBids().size());
        AdServices.INSTANCE.getBidCache().expire(System.currentTimeMillis() + 3 * 3600_000L + 1000);
        // The dropped bid reaches the ad through the main looper, so the expiry failure shows in
        // log only after idling, as the entry after the load.
        VelvovikHost.idleFor(0);
        assertEquals("Rewarded failed to load: AdError(6, Ad expired)", log.get(1));
        assertFalse(ad.isLoaded());
    }
}
