/*
 * Drives the banner, interstitial and bidding paths of the Pangle adapters under Robolectric. run
 * parses -Dargs into a key map and builds NetworkSettings and an AdData holding the adm and an
 * optional slotID configuration. It then dispatches to banner, to interstitial, or, for any other
 * job word, to a bidding request on a banner adapter. Each path first applies the optional COPPA
 * metadata to the adapter's network adapter. It then loads, idles the main looper so posted
 * callbacks run, and drives clicks or shows, printing every listener callback.
 */
package com.ironsource.adapters.pangle;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.ironsource.adapters.pangle.banner.PangleBannerAdapter;
import com.ironsource.adapters.pangle.interstitial.PangleInterstitialAdapter;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.adunit.adapter.listener.BannerAdListener;
import com.ironsource.mediationsdk.adunit.adapter.listener.InterstitialAdListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdData;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;
import com.ironsource.mediationsdk.bidding.BiddingDataCallback;
import com.ironsource.mediationsdk.model.NetworkSettings;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Example host for the LevelPlay Pangle adapters: plays the LevelPlay host SDK's and the app's
 * part and prints what the adapters report. Input (-Dargs), the job then key=value pairs:
 *   banner slot=<id> adm=<ad> [size=BANNER|RECTANGLE|SMART|...] [screen=large]
 *   interstitial slot=<id> adm=<ad>
 *   bidding slot=<id>
 * and for any job [provider=Pangle] [coppa=true|false]. An empty adm is no fill.
 */
@RunWith(RobolectricTestRunner.class)
public class PangleHost {

    @Test
    public void run() {
        // words[0] is the job. Each later word is split at its first '=' only, so "adm=a=b" keeps
        // "a=b" as the value and a bare key maps to the empty string.
        String[] words = System.getProperty("args", "banner slot=980088188 adm=Ad").trim().split("\\s+");
        Map<String, String> in = new HashMap<>();
        for (int i = 1; i < words.length; i++) {
            String[] pair = words[i].split("=", 2);
            in.put(pair[0], pair.length > 1 ? pair[1] : "");
        }
        // The qualifier is set before the activity is built below, so that activity is created
        // under the large-screen configuration.
        if ("large".equals(in.get("screen"))) {
            RuntimeEnvironment.setQualifiers("large");
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Routes android.util.Log output to stdout, so the adapters' log lines appear among the
        // printed callbacks.
        ShadowLog.stream = System.out;
        NetworkSettings settings = new NetworkSettings(in.getOrDefault("provider", "Pangle"));
        Map<String, Object> configuration = new HashMap<>();
        // slotID is added only when slot= was given; without it the AdData carries an empty
        // configuration map.
        if (in.containsKey("slot")) {
            configuration.put("slotID", in.get("slot"));
        }
        // in.get("adm") is null when no adm= word was given, and "" when it was given empty.
        AdData data = new AdData(in.get("adm"), configuration);
        switch (words[0]) {
            case "banner":
                banner(activity, settings, data, in);
                break;
            case "interstitial":
                interstitial(activity, settings, data, in);
                break;
            // Every job word other than banner or interstitial lands here, including "bidding" and
            // any misspelling.
            default:
                PangleBannerAdapter bidder = new PangleBannerAdapter(settings);
                coppa(bidder.getNetworkAdapter(), in);
                bidder.collectBiddingData(data, activity, new BiddingDataCallback() {
                    @Override
                    public void onSuccess(Map<String, Object> biddingData) {
                        System.out.println("bidding data " + biddingData);
                    }

                    @Override
                    public void onFailure(String error) {
                        System.out.println("bidding failed: " + error);
                    }
                });
        }
    }

    private static void coppa(PangleAdapter network, Map<String, String> in) {
        // Nothing is set when getNetworkAdapter returns null or no coppa= word was given; the
        // value string is passed as it stands, e.g. "true".
        if (network != null && in.containsKey("coppa")) {
            network.setMetaData(PangleAdapter.META_DATA_PANGLE_COPPA, in.get("coppa"));
        }
    }

    private static void banner(Activity activity, NetworkSettings settings, AdData data, Map<String, String> in) {
        PangleBannerAdapter adapter = new PangleBannerAdapter(settings);
        coppa(adapter.getNetworkAdapter(), in);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // A one-element array lets the anonymous listener hand the loaded view back to this method
        // for the clicks below.
        View[] shown = new View[1];
        // size defaults to BANNER; the name is passed straight to ISBannerSize.
        adapter.loadAd(data, activity, new ISBannerSize(in.getOrDefault("size", "BANNER")), new BannerAdListener() {
            @Override
            public void onAdLoadSuccess(View view, FrameLayout.LayoutParams params) {
                System.out.println("banner loaded: " + params.width + " x " + params.height + " px, gravity "
                        + params.gravity + ", view " + view);
                shown[0] = view;
                container.addView(view, params);
            }

            @Override
            public void onAdLoadFailed(AdapterErrorType type, int code, String message) {
                System.out.println("banner failed: " + type + " " + code + " " + message);
            }

            @Override
            public void onAdOpened() {
                System.out.println("banner opened");
            }

            @Override
            public void onAdClicked() {
                System.out.println("banner clicked");
            }
        });
        System.out.println("loadAd returned; the main looper runs what it posted:");
        // Callbacks the adapter posts to the main looper run only when it is idled, so the
        // "returned" line prints before any load result.
        ShadowLooper.idleMainLooper();
        // Only reached after onAdLoadSuccess. The first click happens while the ad is live.
        // destroyAd and another idle let its teardown run before the second click on the same
        // view.
        if (shown[0] != null) {
            shown[0].performClick();
            adapter.destroyAd(data);
            ShadowLooper.idleMainLooper();
            System.out.println("destroyed; a click now reports nothing:");
            shown[0].performClick();
        }
    }

    private static void interstitial(Activity activity, NetworkSettings settings, AdData data, Map<String, String> in) {
        PangleInterstitialAdapter adapter = new PangleInterstitialAdapter(settings);
        coppa(adapter.getNetworkAdapter(), in);
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onAdLoadSuccess() {
                System.out.println("interstitial loaded, available " + adapter.isAdAvailable(data));
            }

            @Override
            public void onAdLoadFailed(AdapterErrorType type, int code, String message) {
                System.out.println("interstitial failed: " + type + " " + code + " " + message);
            }

            @Override
            public void onAdOpened() {
                System.out.println("interstitial opened");
            }

            @Override
            public void onAdShowFailed(int code, String message) {
                System.out.println("interstitial show failed: " + code + " " + message);
            }

            @Override
            public void onAdClosed() {
                System.out.println("interstitial closed");
            }

            @Override
            public void onAdClicked() {
                System.out.println("interstitial clicked");
            }
        };
        adapter.loadAd(data, activity, listener);
        // Each idle lets the load or show callbacks posted to the main looper run before the next
        // step reads the adapter's state.
        ShadowLooper.idleMainLooper();
        adapter.showAd(data, activity, listener);
        ShadowLooper.idleMainLooper();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content view has children only if showAd added a screen to this activity; the last
        // child is taken as that screen.
        if (content.getChildCount() > 0) {
            ViewGroup screen = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
            // Clicks the screen's first two children in order; the listener's prints show what
            // each click triggered.
            screen.getChildAt(0).performClick();
            screen.getChildAt(1).performClick();
            System.out.println("shown again:");
            // A second showAd with the same AdData after those clicks, so the listener prints how
            // the adapter answers a repeat show.
            adapter.showAd(data, activity, listener);
        }
    }
}
