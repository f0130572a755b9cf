package com.talmevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.talmevex.adsdk.R;
import com.talmevex.adsdk.ad.AdActivity;
import com.talmevex.adsdk.ad.interstitial.base.AdCountDownButton;
import com.talmevex.adsdk.ad.interstitial.nativead.landing.LandingPageActivity;
import com.talmevex.adsdk.api.interstitial.InstlAd;

import org.json.JSONObject;
import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;

public class InterstitialShowTest extends TalmevexTestSupport {

    @Test
    public void showCountsDownThenOffersTheGuideThenCloses() throws Exception {
        // The layout's video_skip_time of 5 is what the close button first shows as "5" before
        // counting down. With click_type 2 set, the media click below starts LandingPageActivity.
        server.ad("inter", imageAd("inter", 1).put("advertiser", "Acme")
                .put("layout", new JSONObject().put("click_type", 2).put("video_skip_time", 5)));
        InstlAd ad = (InstlAd) load("inter", 1);
        ad.setAdListener(listener());
        ad.show();
        AdActivity activity = launchAd();
        AdCountDownButton close = activity.findViewById(R.id.inter_count_down);
        assertEquals("Acme", ((TextView) activity.findViewById(R.id.inter_advertiser)).getText().toString());
        assertEquals("5", close.getText().toString());

        // The countdown is still running, so this click must leave the activity open.
        close.performClick();
        assertFalse("closable only after the countdown", activity.isFinishing());
        activity.findViewById(R.id.inter_media_container).performClick();
        Intent landing = shadowOf(app).getNextStartedActivity();
        assertEquals(LandingPageActivity.class.getName(), landing.getComponent().getClassName());

        // Idling six seconds runs the clock past the 5-second countdown, which makes the button
        // closable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(close.closeEnabled);
        // The first close after the countdown keeps the activity open with the click guide
        // container present. Only the second close finishes it.
        close.performClick();
        assertNotNull(activity.findViewById(R.id.inter_click_guide_container));
        assertFalse(activity.isFinishing());
        close.performClick();
        assertTrue(activity.isFinishing());
        // "loaded on main true" comes from the load callback in the test support and shows that
        // onAdLoaded ran on the main looper.
        assertEquals(Arrays.asList("loaded on main true", "opened", "displayed", "clicked", "closed"), heard);
        assertTrue(events("/mnt/sdk/event").containsAll(Arrays.asList("show 0", "impression", "click", "click_through")));
    }
}
