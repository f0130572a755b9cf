/*
 * Tests native ads loaded through NativeAdLoader. loader builds one per unit with video sound on
 * and a VallaniaHost listener that logs events and puts the loaded ad in loaded[0]. The tests
 * check the body sent to /v1/ad, the display and click callbacks from bound views, and the media
 * view filling in later. They also check the AdChoices icon and link, and what a repeated load,
 * destroy and a non-numeric unit do.
 */
package com.vallania.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vallania.VallaniaHost;
import com.vallania.sdk.ads.nativead.AdChoicesView;
import com.vallania.sdk.ads.nativead.MediaView;
import com.vallania.sdk.ads.nativead.NativeAd;
import com.vallania.sdk.ads.nativead.NativeAdLoader;
import com.vallania.sdk.ads.nativead.NativeAdOptions;
import com.vallania.sdk.ads.nativead.VideoOptions;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class NativeAdLoaderTest extends VallaniaTestBase {
    /**
     * The listener from VallaniaHost.nativeListener writes the loaded ad here, and the tests read
     * it after the wait.
     */
    private final NativeAd[] loaded = new NativeAd[1];

    private NativeAdLoader loader(String unit) {
        NativeAdOptions options = new NativeAdOptions.Builder()
                .setVideoOptions(new VideoOptions.Builder().setStartMuted(false).build()).build();
        return new NativeAdLoader.Builder(unit).withNativeAdOptions(options)
                .withAdListener(VallaniaHost.nativeListener(log, loaded)).build();
    }

    @Test
    public void loadsBindsAndRelaysDisplayThenClick() throws Exception {
        loader("3001").loadAd("bid-1");
        VallaniaHost.waitFor(() -> !log.isEmpty());

        JSONObject sent = new JSONObject(server.received("/v1/ad").get(0).body);
        assertEquals("bid-1", sent.getString("bidToken"));
        assertEquals(1, sent.getInt("videoSound"));
        NativeAd ad = loaded[0];
        assertEquals("Ad 3001", ad.getHeadline());
        // The 1.91 aspect ratio matches the 382x200 image checked below: 382 / 200 = 1.91.
        assertEquals(1.91f, ad.getMediaContent().getAspectRatio(), 0.001f);
        LinearLayout parent = new LinearLayout(activity);
        MediaView media = new MediaView(activity);
        Button action = new Button(activity);
        AdChoicesView choices = new AdChoicesView(activity);
        choices.setNativeAd(ad);
        // Binding the views produces "displayed", and clicking the bound action button then
        // produces "clicked".
        ad.bindViews(parent, media, Arrays.asList(action));
        action.performClick();
        assertEquals(Arrays.asList("loaded unit 3001 (bid bid-1)", "displayed", "clicked"), log);
        // The media view shows the ad's main image, fetched from its link.
        VallaniaHost.waitFor(() -> media.getChildCount() > 0);
        assertEquals("an image 382x200 px", VallaniaHost.shows(media));
        // The AdChoices view's first child shows the vallania_ad_icon mipmap.
        assertEquals(R.mipmap.vallania_ad_icon,
                shadowOf(((ImageView) choices.getChildAt(0)).getDrawable()).getCreatedFromResId());
        // Earlier activity starts are cleared so the next started activity is the one opened by
        // the AdChoices click, whose data is the server's adchoices URL.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        choices.performClick();
        assertEquals(server.baseUrl() + "adchoices",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void aLoadInFlightAnswersARepeatAndDestroyEndsEvents() {
        NativeAdLoader loader = loader("3002");
        loader.loadAd();
        // A second load while the first is still in flight makes no new request: the server sees
        // one /v1/ad call.
        loader.loadAd();
        VallaniaHost.waitFor(() -> !log.isEmpty());
        assertEquals(1, server.received("/v1/ad").size());

        loader.destroy();
        // After destroy, binding the loaded ad logs no "displayed", and bindViews also accepts
        // null media and clickable views.
        loaded[0].bindViews(new LinearLayout(activity), null, null);
        assertEquals(Collections.singletonList("loaded unit 3002"), log);
    }

    @Test
    public void aFailedLoadIsRelayed() {
        loader("not-a-number").loadAd();
        // A unit id that is not a number fails with 20107. The log is read right after loadAd
        // without waiting, so the failure is reported before loadAd returns.
        assertTrue(log.get(0).startsWith("load failed 20107"));
    }
}
