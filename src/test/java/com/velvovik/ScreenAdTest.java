/*
 * Checks rewarded ads end to end against the started SDK. loadRewarded builds a CASRewarded whose
 * content callback and impression listener write to the given list, starts the load and waits for
 * the first event. The tests drive show, clicks and idle time through VelvovikHost and compare the
 * ordered event list. They also check the failure logged when no activity is in the foreground,
 * and that two ads of one format both load.
 */
package com.velvovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velvovik.sdk.screen.CASRewarded;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** Rewarded and app-open ads: the load through the mediation, the show and its events. */
public class ScreenAdTest extends VelvovikTestBase {

    private CASRewarded loadRewarded(List<String> events) {
        CASRewarded ad = new CASRewarded(activity, VelvovikHost.CAS_ID);
        ad.setContentCallback(VelvovikHost.screenCallback(events));
        ad.setOnImpressionListener(info -> events.add("impression $" + info.getRevenue()));
        ad.load(activity);
        VelvovikHost.waitFor(() -> !events.isEmpty());
        return ad;
    }

    @Test
    public void rewardedAdLoadsShowsAndRewards() {
        CASRewarded ad = loadRewarded(log);
        assertEquals("loaded Rewarded from Dravivan unit 1001 $2.5 cpm (precision 2)", log.get(0));
        ad.show(activity, info -> log.add("reward " + info.getSourceName()));
        VelvovikHost.idleFor(0);
        VelvovikHost.showing();
        // click with 1 produces the clicked event. After six seconds of idle, click with 0 ends
        // the show, and the reward is logged before dismissed.
        VelvovikHost.click(activity, 1);
        VelvovikHost.idleFor(6);
        VelvovikHost.click(activity, 0);
        VelvovikHost.idleFor(1);
        // The impression revenue is the 2.5 cpm divided by 1000, which gives 0.0025 for one
        // impression.
        assertEquals("[loaded Rewarded from Dravivan unit 1001 $2.5 cpm (precision 2), showed Rewarded, impression $0.0025,"
                + " clicked, reward Dravivan, dismissed]", log.toString());
        // A shown ad is used up, so it no longer reports itself loaded after dismissal.
        assertFalse(ad.isLoaded());
        // The load, impression and click events reach the server.
        assertEquals(3, received("/v1/event").size());
    }

    @Test
    public void showWithoutAnActivityFailsWithItsCode() {
        CASRewarded ad = loadRewarded(log);
        assertTrue(ad.isLoaded());
        activity.finish();
        // With the activity finished and null passed, show has no activity to use and fails with
        // code 13; the failure is the entry after the load.
        ad.show(null, info -> log.add("reward"));
        VelvovikHost.idleFor(0);
        assertEquals("Rewarded failed to show: AdError(13, No activity in foreground)", log.get(1));
    }

    @Test
    public void secondLoadOfAFormatWaitsForTheFirst() {
        List<String> second = new ArrayList<>();
        CASRewarded first = new CASRewarded(activity, VelvovikHost.CAS_ID);
        first.setContentCallback(VelvovikHost.screenCallback(log));
        first.load(activity);
        // The second load starts before the first has called back. loadRewarded waits only on its
        // own list, and the wait that follows covers the first ad.
        CASRewarded other = loadRewarded(second);
        VelvovikHost.waitFor(() -> !log.isEmpty());
        assertTrue(first.isLoaded());
        assertTrue(other.isLoaded());
    }
}
