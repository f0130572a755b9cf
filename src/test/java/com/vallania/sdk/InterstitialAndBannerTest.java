/*
 * Tests interstitial and banner ads through the com.dravivan.sdk API, with the SDK started by
 * VallaniaTestBase. The interstitial is driven by static calls keyed by unit id. After it loads,
 * showAd uses it up, and VallaniaHost.showing returns the AdActivity whose buttons are then
 * clicked. The banner is a view, and it logs "shown" only once it is attached.
 */
package com.vallania.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.dravivan.sdk.ad.banner.BannerAd;
import com.dravivan.sdk.ad.banner.BannerAdOptions;
import com.dravivan.sdk.ad.interstitial.InterstitialAd;
import com.vallania.VallaniaHost;
import com.vallania.sdk.flow.components.AdActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class InterstitialAndBannerTest extends VallaniaTestBase {

    @Test
    public void interstitialLoadsShowsAndCloses() {
        InterstitialAd.setAdListener("4001", VallaniaHost.interstitialListener(log));
        InterstitialAd.loadAd("4001", "bid-4", Collections.emptyMap());
        VallaniaHost.waitFor(() -> !log.isEmpty());
        InterstitialAd.showAd("4001");
        // Showing takes the loaded ad, so the unit stops being ready until it is loaded again.
        assertFalse(InterstitialAd.isReady("4001"));
        AdActivity shown = VallaniaHost.showing();
        // Button 1 gives the click and button 0 closes, as the expected log order shows.
        VallaniaHost.button(shown, 1).performClick();
        VallaniaHost.button(shown, 0).performClick();

        assertEquals(Arrays.asList("loaded unit 4001 (bid bid-4)", "displayed", "clicked", "closed"), log);
        InterstitialAd.destroy("4001");
    }

    @Test
    public void bannerCountsItsImpressionOnceAttachedAndMayBeClosed() {
        BannerAd banner = new BannerAd(activity, new BannerAdOptions.Builder("5001").build());
        banner.setAdListener(VallaniaHost.bannerListener(log));
        banner.loadAd();
        VallaniaHost.waitFor(() -> !log.isEmpty());
        // Before the banner is attached, only the ready line is logged and no "shown".
        assertEquals(Collections.singletonList("ready unit 5001"), log);

        activity.setContentView(banner);
        // Child 0 is the clickable ad. Clicking child 1 hides the banner with GONE and logs
        // nothing further.
        banner.getChildAt(0).performClick();
        banner.getChildAt(1).performClick();

        assertEquals(Arrays.asList("ready unit 5001", "shown", "clicked"), log);
        assertEquals(View.GONE, banner.getVisibility());
    }
}
