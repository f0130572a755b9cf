/*
 * Tests the banner and interstitial adapters through the host's listener interfaces, idling the
 * main looper by hand so posted work runs only when a test asks for it. Recorder implements all
 * three callback interfaces and turns each call into a string, so a test compares the whole
 * ordered list and also proves no extra callback fired. The tests cover loading, showing,
 * clicking, destroying, bidding tokens, refusals with their codes, the error mapping of both
 * listeners, and banner sizes by description and screen. The COPPA flag set through one adapter is
 * seen by adapters created later, so adultUser clears it after every test.
 */
package com.ironsource.adapters.pangle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.ironsource.adapters.pangle.banner.PangleBannerAdapter;
import com.ironsource.adapters.pangle.banner.PangleBannerListener;
import com.ironsource.adapters.pangle.interstitial.PangleInterstitialAdapter;
import com.ironsource.adapters.pangle.interstitial.PangleInterstitialListener;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.adunit.adapter.listener.BannerAdListener;
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;
import com.ironsource.mediationsdk.bidding.BiddingDataCallback;
import com.ironsource.mediationsdk.model.NetworkSettings;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PangleAdaptersTest {

    /** Records what an adapter reports to the host. */
    static final class Recorder implements BannerAdListener, InterstitialAdListener, BiddingDataCallback {
        /**
         * Both onAdLoadSuccess overloads record the same "loaded", so banner and interstitial
         * lists read alike.
         */
        final List<String> events = new ArrayList<>();
        View view;
        FrameLayout.LayoutParams params;

        @Override public void onAdLoadSuccess(View view, FrameLayout.LayoutParams params) {
            this.view = view;
            this.params = params;
            events.add("loaded");
        }
        @Override public void onAdLoadSuccess() { events.add("loaded"); }
        /**
         * The type and code only, as in "ADAPTER_ERROR_TYPE_NO_FILL 20001". The message is left
         * out so that assertions stay exact.
         */
        @Override public void onAdLoadFailed(AdapterErrorType type, int code, String message) { events.add(type + " " + code); }
        @Override public void onAdOpened() { events.add("opened"); }
        @Override public void onAdShowFailed(int code, String message) { events.add("show failed " + code); }
        @Override public void onAdClosed() { events.add("closed"); }
        @Override public void onAdClicked() { events.add("clicked"); }
        @Override public void onSuccess(Map<String, Object> biddingData) { events.add("token " + biddingData.get("token")); }
        @Override public void onFailure(String error) { events.add("bidding failed: " + error); }
    }

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * "Pangle" settings find a network adapter, while the "Nobody" settings used below find none.
     */
    private final NetworkSettings pangle = new NetworkSettings("Pangle");

    private static AdData ad(String slotId, String adm) {
        // A null slotId leaves the slotID key out entirely. An empty string keeps the key with an
        // empty value, and both are refused with 1002.
        return new AdData(adm, slotId == null ? Collections.emptyMap() : Collections.singletonMap("slotID", slotId));
    }

    private Recorder loadBanner(NetworkSettings settings, AdData data, String size) {
        Recorder recorder = new Recorder();
        new PangleBannerAdapter(settings).loadAd(data, activity, new ISBannerSize(size), recorder);
        // The load result is posted, so it is recorded only once the looper is idled here.
        ShadowLooper.idleMainLooper();
        return recorder;
    }

    @After
    public void adultUser() {
        // Metadata set through a fresh adapter still reaches later adapters, as the COPPA test
        // shows. Without this reset, every later load would fail with 20002.
        new PangleBannerAdapter(pangle).getNetworkAdapter().setMetaData("Pangle_COPPA", "false");
    }

    @Test
    public void bannerLoadsOnTheMainLooperReportsShowAndClickAndIsDestroyed() {
        Recorder recorder = new Recorder();
        PangleBannerAdapter adapter = new PangleBannerAdapter(pangle);
        AdData data = ad("980088188", "Ad");
        adapter.loadAd(data, activity, new ISBannerSize("BANNER"), recorder);
        // Nothing is reported until the looper runs, which proves the load result is posted rather
        // than given synchronously.
        assertEquals(Collections.emptyList(), recorder.events);
        ShadowLooper.idleMainLooper();
        // The adm string becomes the text of the banner's view.
        assertEquals("Ad", ((TextView) recorder.view).getText().toString());

        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        container.addView(recorder.view, recorder.params);
        recorder.view.performClick();
        adapter.destroyAd(data);
        ShadowLooper.idleMainLooper();
        // This click comes after destroyAd and idling, and the expected list has only one
        // "clicked", so a destroyed banner reports no more clicks.
        recorder.view.performClick();
        assertEquals(List.of("loaded", "opened", "clicked"), recorder.events);
    }

    @Test
    public void interstitialLoadsShowsOnceAndReportsClickAndClose() {
        Recorder recorder = new Recorder();
        PangleInterstitialAdapter adapter = new PangleInterstitialAdapter(pangle);
        AdData data = ad("5", "Full screen");
        adapter.loadAd(data, activity, recorder);
        ShadowLooper.idleMainLooper();
        assertTrue(adapter.isAdAvailable(data));
        adapter.showAd(data, activity, recorder);
        ShadowLooper.idleMainLooper();
        // A shown interstitial is no longer available, so each loaded ad can be shown once.
        assertFalse(adapter.isAdAvailable(data));
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        android.view.ViewGroup screen = (android.view.ViewGroup) content.getChildAt(0);
        // The screen's first child reports a click and its second reports the close.
        screen.getChildAt(0).performClick();
        screen.getChildAt(1).performClick();
        // A second show of the same ad fails at once with code 1000, without idling.
        adapter.showAd(data, activity, recorder);
        assertEquals(List.of("loaded", "opened", "clicked", "closed", "show failed 1000"), recorder.events);
    }

    @Test
    public void biddingDataIsTheSdksTokenOrAFailureWithoutNetworkAdapter() {
        Recorder recorder = new Recorder();
        new PangleBannerAdapter(pangle).collectBiddingData(ad("77", null), activity, recorder);
        // This passes no AdData at all, and the missing network adapter is reported before any
        // slot is needed.
        new PangleInterstitialAdapter(new NetworkSettings("Nobody")).collectBiddingData(null, activity, recorder);
        // Only the token's character set is checked, since its value comes from the SDK.
        assertTrue(recorder.events.get(0).matches("token [A-Za-z0-9+/=]+"));
        assertEquals("bidding failed: network adapter is null", recorder.events.get(1));
    }

    @Test
    public void loadFailsWithoutSlotOrNetworkAdapterOrForAChildAndNoFillOnEmptyAd() {
        assertEquals(List.of("ADAPTER_ERROR_TYPE_INTERNAL 1002"), loadBanner(pangle, ad(null, "Ad"), "BANNER").events);
        assertEquals(List.of("ADAPTER_ERROR_TYPE_INTERNAL 1002"), loadBanner(pangle, ad("", "Ad"), "BANNER").events);
        assertEquals(List.of("ADAPTER_ERROR_TYPE_INTERNAL 1000"),
                loadBanner(new NetworkSettings("Nobody"), ad("1", "Ad"), "BANNER").events);
        // A slot with an empty ad string is reported as no fill (20001), not as an internal error.
        assertEquals(List.of("ADAPTER_ERROR_TYPE_NO_FILL 20001"), loadBanner(pangle, ad("1", ""), "BANNER").events);

        new PangleBannerAdapter(pangle).getNetworkAdapter().setMetaData("Pangle_COPPA", "true");
        assertEquals(List.of("ADAPTER_ERROR_TYPE_INTERNAL 20002"), loadBanner(pangle, ad("1", "Ad"), "BANNER").events);
        Recorder interstitial = new Recorder();
        new PangleInterstitialAdapter(pangle).loadAd(ad("1", "Ad"), activity, interstitial);
        // This is checked without idling the looper, so the COPPA refusal is reported during
        // loadAd itself.
        assertEquals(List.of("ADAPTER_ERROR_TYPE_INTERNAL 20002"), interstitial.events);
    }

    @Test
    public void pangleError20001IsNoFillAndAnyOtherIsInternal() {
        Recorder recorder = new Recorder();
        // A banner listener works with an empty view reference when only errors are reported.
        PangleBannerListener banner = new PangleBannerListener(recorder, new WeakReference<>(null), new FrameLayout.LayoutParams(0, 0));
        banner.onError(20001, "no ad");
        banner.onError(40006, "invalid slot");
        PangleInterstitialListener interstitial = new PangleInterstitialListener(recorder,
                new WeakReference<>(new PangleInterstitialAdapter(pangle)));
        interstitial.onError(20001, "no ad");
        interstitial.onError(1, "timeout");
        // Only code 20001 maps to NO_FILL. Any other code, including 40006 and 1, is INTERNAL with
        // its code kept.
        assertEquals(List.of("ADAPTER_ERROR_TYPE_NO_FILL 20001", "ADAPTER_ERROR_TYPE_INTERNAL 40006",
                "ADAPTER_ERROR_TYPE_NO_FILL 20001", "ADAPTER_ERROR_TYPE_INTERNAL 1"), recorder.events);
    }

    /** Layout params and the requested Pangle size (the banner view's size) in pixels, at mdpi. */
    private String sizes(String description) {
        Recorder recorder = loadBanner(pangle, ad("1", "Ad"), description);
        TextView view = (TextView) recorder.view;
        // Layout params are reported to the host, while the view's minimum size is the size asked
        // of the network. At mdpi, dp and pixels are equal.
        return recorder.params.width + "x" + recorder.params.height + " " + view.getMinWidth() + "x" + view.getMinHeight();
    }

    @Test
    public void sizesMapByDescriptionOnASmallScreen() {
        assertEquals("320x50 320x50", sizes("BANNER"));
        assertEquals("300x250 300x250", sizes("RECTANGLE"));
        assertEquals("320x50 320x50", sizes("SMART"));
        // LEADERBOARD gives 0x0 on the default small screen.
        assertEquals("0x0 0x0", sizes("LEADERBOARD"));
    }

    @Test
    @Config(qualifiers = "large")
    public void smartIsTheLeaderboardOnALargeScreen() {
        // The large qualifier turns SMART into 728x90, where the small-screen test gave 320x50.
        assertEquals("728x90 728x90", sizes("SMART"));
    }
}
