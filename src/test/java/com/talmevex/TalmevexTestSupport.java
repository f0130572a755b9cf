/*
 * Before every test, startSdk gives a fresh TalmevexServer a config, starts the SDK with that
 * server's base URL, and waits until the metric endpoint has a body. The config carries state 1,
 * country DE, a 1500 network timeout and the "init" metric. ad and imageAd build the JSON of
 * served ads. load, listener and launchAd do what a host app would, heard keeps callback names in
 * order, and events reads what the server recorded. All waiting goes through await, which keeps
 * pumping the Robolectric main looper while background work finishes.
 */
package com.talmevex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.talmevex.adsdk.Talmevex;
import com.talmevex.adsdk.ad.AdActivity;
import com.talmevex.adsdk.api.Ad;
import com.talmevex.adsdk.api.AdError;
import com.talmevex.adsdk.api.AdLoadCallback;
import com.talmevex.adsdk.api.AdRequest;
import com.talmevex.adsdk.api.InitConfig;
import com.talmevex.adsdk.api.interstitial.InstlAdLoader;
import com.talmevex.adsdk.api.reward.RwdAdListener;
import com.talmevex.adsdk.base.common.prefs.PrefsStore;
import com.talmevex.adsdk.controller.loader.AbstractAdLoader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.talmevex.TalmevexServer;

/**
 * Starts the SDK on the stand-in ad service for each test, as the host app does, and gives the
 * tests the app's part: loading, showing and listening.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TalmevexTestSupport {

    protected TalmevexServer server;
    protected Application app;
    /**
     * Filled by both the load callback and the listener, in arrival order. JUnit builds a new
     * instance per test, so each test starts with an empty list.
     */
    protected final List<String> heard = new ArrayList<>();
    /**
     * Set by onError of the latest load. load resets it first, so null after a load means no error
     * was reported.
     */
    protected AdError loadError;

    @Before
    public void startSdk() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new TalmevexServer();
        server.server.quiet();
        server.config(new JSONObject().put("state", 1).put("country", "DE")
                .put("timeout", new JSONObject().put("net_timeout", 1500))
                .put("metric", new JSONObject().put("metrics", new JSONArray().put("init"))));
        Talmevex.init(app, new InitConfig.Builder().setAppId("app-1")
                .addExtra(Talmevex.EXTRA_KEY_BASE_URL, server.baseUrl()).build());
        // Setup returns only once the SDK has sent its init metric. If that never happens within
        // await's six seconds, setup goes on without failing.
        await(() -> !server.bodies("/mnt/sdk/metric").isEmpty());
    }

    @After
    public void stopServer() {
        server.close();
    }

    /**
     * Every ad gets id "ad-" plus the zone, the zone as pid, the format as type, a duration of 1
     * and a click URL ending in the zone. Callers add the media key, such as image, video or
     * vpaid.
     */
    protected static JSONObject ad(String zone, int type) throws Exception {
        return new JSONObject().put("id", "ad-" + zone).put("pid", zone).put("type", type).put("duration", 1)
                .put("click_url", "https://advertiser.example/" + zone);
    }

    protected JSONObject imageAd(String zone, int type) throws Exception {
        return ad(zone, type).put("image", server.file(zone + ".png", "image"));
    }

    protected void setGdpr(int status) {
        // commit writes the gdpr value into the SDK's preference file synchronously, so it is
        // stored before the next SDK read.
        app.getSharedPreferences(PrefsStore.FILE, Context.MODE_PRIVATE).edit().putInt("gdpr", status).commit();
    }

    /** Loads an ad of the zone: format 1 through the interstitial loader, others through the base. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected Ad load(String zone, int format) {
        // One-element arrays let the anonymous callback store results that the await lambda then
        // reads.
        final Ad[] loaded = new Ad[1];
        final boolean[] done = new boolean[1];
        loadError = null;
        AdLoadCallback callback = new AdLoadCallback<Ad>() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Records whether the callback ran on the main looper, giving for example "loaded
                // on main true".
                heard.add("loaded on main " + (Looper.myLooper() == Looper.getMainLooper()));
                loaded[0] = ad;
                done[0] = true;
            }

            @Override
            public void onError(AdError adError) {
                loadError = adError;
                done[0] = true;
            }
        };
        AdRequest request = new AdRequest.Builder().withPlacementId(zone).withAdFormat(format).build();
        // Format 1 goes through InstlAdLoader. Every other format goes through an empty anonymous
        // AbstractAdLoader subclass with a null second argument.
        if (format == 1) {
            new InstlAdLoader.Builder().withAdLoadCallback(callback).build().loadAd(request);
        } else {
            new AbstractAdLoader(callback, null) { }.loadAd(request);
        }
        // If neither callback fires within await's time limit, load returns null, and loadError
        // stays null too.
        await(() -> done[0]);
        return loaded[0];
    }

    /** The device's part: the activity that the SDK started. */
    protected AdActivity launchAd() {
        // Builds the activity from the last Intent the app started, so ad.show() must run first.
        // setup takes it through create, start and resume.
        return Robolectric.buildActivity(AdActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    protected RwdAdListener listener() {
        return new RwdAdListener() {
            @Override
            public void onAdRewarded() {
                heard.add("rewarded");
            }

            @Override
            public void onAdDisplayed() {
                heard.add("displayed");
            }

            @Override
            public void onAdClicked() {
                heard.add("clicked");
            }

            @Override
            public void onAdOpened() {
                heard.add("opened");
            }

            @Override
            public void onAdClosed() {
                heard.add("closed");
            }

            @Override
            public void onAdError(AdError adError) {
                // Errors are recorded as "error " plus the code, next to the plain callback names.
                heard.add("error " + adError.getCode());
            }
        };
    }

    /** The names of the events the event endpoint got, after the pending sends. */
    protected List<String> events(String path) {
        // Pumps the looper for 300 ms first so that event sends still in flight reach the server.
        settle(300);
        List<String> names = new ArrayList<>();
        for (JSONObject body : server.bodies(path)) {
            // A body with a code gives "event code", such as "show 2010". Without a code it gives
            // just the event, such as "impression".
            names.add(body.optString("event") + (body.has("code") ? " " + body.optString("code") : ""));
        }
        return names;
    }

    protected static void await(BooleanSupplier condition) {
        // Polls for at most about six seconds, running the main looper and then sleeping 10 ms
        // each round. On timeout it returns without failing and leaves the caller's assertion to
        // catch it.
        long end = System.currentTimeMillis() + 6000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait at once and skips the final idle.
                return;
            }
        }
        // One last idle runs anything posted just as the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        // A condition that depends only on time keeps await pumping the looper for the whole
        // period.
        await(() -> System.currentTimeMillis() >= end);
    }
}
