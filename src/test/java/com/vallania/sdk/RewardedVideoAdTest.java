package com.vallania.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dravivan.sdk.ad.utils.error.Error;
import com.dravivan.sdk.ad.video.RewardedVideoAd;
import com.dravivan.sdk.ad.video.RewardedVideoListener;
import com.vallania.VallaniaHost;
import com.vallania.sdk.flow.components.AdActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class RewardedVideoAdTest extends VallaniaTestBase {
    @Override
    protected Map<String, String> serverData() {
        // A duration of 3 matches the three seconds idled in the first test and is longer than the
        // one second before back in the second.
        return Collections.singletonMap("duration", "3");
    }

    private AdActivity loadAndShow(String unit) {
        RewardedVideoAd.setAdListener(unit, VallaniaHost.rewardedListener(log));
        RewardedVideoAd.loadAd(unit);
        VallaniaHost.waitFor(() -> !log.isEmpty());
        assertTrue(RewardedVideoAd.isReady(unit));
        RewardedVideoAd.showAd(unit);
        assertFalse(RewardedVideoAd.isReady(unit));
        return VallaniaHost.showing();
    }

    @Test
    public void watchedToTheEndEarnsTheRewardInOrder() {
        AdActivity shown = loadAndShow("2001");
        // Button 1 clicks during playback, so "clicked" is logged before "completed".
        VallaniaHost.button(shown, 1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After the video ends, button 0 closes. The log shows completion, then "rewarded 10
        // coins", then the end card, then closed.
        VallaniaHost.button(shown, 0).performClick();

        assertEquals(Arrays.asList("loaded unit 2001", "showed", "started", "clicked", "completed",
                "rewarded 10 coins", "end card", "closed"), log);
        assertTrue(shown.isFinishing());
        RewardedVideoAd.destroy("2001");
    }

    @Test
    public void backBeforeTheEndSkipsWithoutReward() {
        AdActivity shown = loadAndShow("2002");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Back after 1 of the 3 seconds logs skipped and closed with no reward line.
        shown.onBackPressed();

        assertEquals(Arrays.asList("loaded unit 2002", "showed", "started", "skipped", "closed"), log);
        RewardedVideoAd.showAd("2002");
        // Showing again fails with 30101 because the ad was already used. The failure is the sixth
        // log entry, at index 5.
        assertEquals("show failed 30101 No ad ready for unit 2002", log.get(5));
    }

    @Test
    public void unitIdsAreChecked() {
        final List<String> byUnit = new ArrayList<>();
        RewardedVideoAd.setAdListener("abc", new RewardedVideoListener() {
            @Override
            public void onRewardedVideoAdLoadFailed(String unitId, Error error) {
                // Only the load-failure callback is overridden, and it records the unit id and
                // error code.
                byUnit.add(unitId + " " + error.getErrorCode());
            }
        });
        // "abc" is not a number, so the two-argument load fails at once with 20107 for that unit.
        RewardedVideoAd.loadAd("abc", "menu");
        assertEquals(Collections.singletonList("abc 20107"), byUnit);

        // An empty unit id leaves nothing ready and sends no request to /v1/ad.
        RewardedVideoAd.loadAd("");
        assertFalse(RewardedVideoAd.isReady(""));
        assertTrue(server.received("/v1/ad").isEmpty());
    }

    @Test
    public void loadsBeforeInitFail() {
        // Initializing again with the key "short" leaves the SDK uninitialized, so the load fails
        // at once with 20101.
        VallaniaHost.init(activity, "short", false);
        RewardedVideoAd.setAdListener("2003", VallaniaHost.rewardedListener(log));
        RewardedVideoAd.loadAd("2003");
        assertEquals(Collections.singletonList("load failed 20101 SDK not initialized"), log);
    }
}
