/*
 * Tests rewarded ads of format 3 in three creative kinds: a static image, a video and a vpaid
 * script. show loads through the test support, sets the recording listener, calls show and builds
 * the AdActivity that the SDK started. The tests then advance the main looper's clock past the
 * countdown. They check when the activity finishes and that "rewarded" is heard exactly once.
 */
package com.talmevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.talmevex.adsdk.R;
import com.talmevex.adsdk.ad.AdActivity;
import com.talmevex.adsdk.ad.interstitial.base.AdCountDownButton;
import com.talmevex.adsdk.ad.reward.RewardAdImpl;
import com.talmevex.adsdk.api.reward.RwdAd;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;

public class RewardAdTest extends TalmevexTestSupport {

    private AdActivity show(String zone) {
        RwdAd ad = (RwdAd) load(zone, 3);
        ad.setAdListener(listener());
        ad.show();
        return launchAd();
    }

    @Test
    public void staticRewardIsGrantedOnceAfterTheCountdown() throws Exception {
        server.ad("static", imageAd("static", 3));
        assertTrue(load("static", 3) instanceof RewardAdImpl);
        AdActivity activity = show("static");
        AdCountDownButton close = activity.findViewById(R.id.inter_count_down);
        // The ad gives no skip time, and the static reward counts down from 15. Idling 16 seconds
        // below runs past its end.
        assertEquals("15", close.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        // After the countdown, a media click, a close click and a back press all happen. The
        // reward must still be counted once, and the activity must finish.
        activity.findViewById(R.id.inter_media_container).performClick();
        close.performClick();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(1, Collections.frequency(heard, "rewarded"));
        assertTrue(events("/mnt/sdk/event").contains("reward_callback"));
    }

    @Test
    public void skippingTheVideoEarlyAsksToKeepWatching() throws Exception {
        server.ad("video", ad("video", 3).put("video", server.file("v.mp4", "video")));
        AdActivity activity = show("video");
        // Clicking the count-down button while the video is still playing opens a dialog instead
        // of closing the ad.
        activity.findViewById(R.id.inter_count_down).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // Choosing skip in that dialog closes the ad with no reward.
        dialog.findViewById(R.id.talmevex_btn_skip).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(heard.contains("rewarded"));
    }

    @Test
    public void vpaidRewardClosesOnlyAfterItsCountdown() throws Exception {
        server.ad("vpaid", ad("vpaid", 3).put("vpaid", server.file("c.js", "getVPAIDAd")));
        AdActivity activity = show("vpaid");
        // Before its countdown ends, the vpaid reward ignores back. After 16 seconds, back
        // finishes it and rewards once.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(1, Collections.frequency(heard, "rewarded"));
    }
}
