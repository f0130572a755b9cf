/*
 * Runs one job of the com.vallania / com.dravivan ad SDK under Robolectric against a
 * StandInServer. The server's routes answer init, event, asset and ad requests from the run's
 * options. run builds the server and starts an activity whose SDK settings hold the server URL. It
 * then applies optional privacy flags, initialises the SDK, and loads, shows and clicks a native,
 * rewarded, interstitial or banner ad. Listeners append every event to a shared log list, and each
 * load step waits through waitFor, which idles the main looper, until that list has its first
 * entry.
 */
package com.vallania;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dravivan.sdk.InitConfiguration;
import com.dravivan.sdk.ad.banner.BannerAd;
import com.dravivan.sdk.ad.banner.BannerAdListener;
import com.dravivan.sdk.ad.banner.BannerAdOptions;
import com.dravivan.sdk.ad.interstitial.InterstitialAd;
import com.dravivan.sdk.ad.interstitial.InterstitialAdListener;
import com.dravivan.sdk.ad.video.RewardedVideoAd;
import com.dravivan.sdk.ad.video.RewardedVideoListener;
import com.dravivan.sdk.core.DravivanAds;
import com.dravivan.sdk.core.InitCallback;
import com.vallania.sdk.ads.nativead.AdChoicesView;
import com.vallania.sdk.ads.nativead.MediaView;
import com.vallania.sdk.ads.nativead.NativeAd;
import com.vallania.sdk.ads.nativead.NativeAdListener;
import com.vallania.sdk.ads.nativead.NativeAdLoader;
import com.vallania.sdk.ads.nativead.NativeAdOptions;
import com.vallania.sdk.ads.nativead.VideoOptions;
import com.vallania.sdk.ads.rewardads.DravivanRewardInfo;
import com.vallania.sdk.base.common.AdServer;
import com.vallania.sdk.base.common.DravivanIds;
import com.vallania.sdk.base.common.VallaNiaAds;
import com.vallania.sdk.flow.components.AdActivity;
import com.vallania.sdk.flow.model.ComponentError;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * The example host of the com/vallania + com/dravivan ad SDK: an app that points the SDK at the
 * stand-in ad server (its "server_url" setting), starts it, and runs one job, printing each event:
 * <pre>
 * mvn -q test -pl sdk -am -Dsurefire.failIfNoSpecifiedTests=false -Dtest=VallaniaHost -Dargs="JOB key=value ..."
 * </pre>
 * JOB: init | native | rewarded | interstitial | banner. Keys: appKey (64 characters), serverKeys
 * (the keys the server accepts, comma-separated; default appKey), gdpr, doNotSell, coppa, log, unit, bid,
 * places (rewarded), muted (native), extras (k:v,...), headline, duration (s), reward (name:amount),
 * nofill=true, actions (full-screen: show,click,watch,close,back; default show,click,watch,close).
 */
@RunWith(RobolectricTestRunner.class)
public class VallaniaHost {
    /**
     * Sent as the app key at init and, unless serverKeys or appKey is given, also the only key the
     * server's init route accepts.
     */
    public static final String APP_KEY = "5f0c3f63e278f23184e49efa4574dbcff5d353331d6557c8c4ce971153d3f25a";

    @Test
    public void run() throws Exception {
        String[] words = System.getProperty("args", "init").trim().split("\\s+");
        // options keeps only words with '=' after their first character; other words are dropped
        // silently.
        Map<String, String> o = options(Arrays.copyOfRange(words, 1, words.length));
        try (StandInServer server = server(o)) {
            // start runs before init so the SDK's settings already hold the server URL when it
            // starts.
            Activity activity = start(server);
            // Privacy flags are set after start and before init. parseBoolean treats anything but
            // "true" as false, and coppa must parse as an int.
            if (o.containsKey("gdpr")) DravivanAds.setGDPRConsent(Boolean.parseBoolean(o.get("gdpr")));
            if (o.containsKey("doNotSell")) DravivanAds.setDoNotSell(Boolean.parseBoolean(o.get("doNotSell")));
            if (o.containsKey("coppa")) DravivanAds.setCoppa(activity, Integer.parseInt(o.get("coppa")));
            // A missing log key parses as false, so SDK logging stays off unless log=true.
            print("init: " + init(activity, o.getOrDefault("appKey", APP_KEY), Boolean.parseBoolean(o.get("log"))));
            print("sdk " + VallaNiaAds.getSDKVersion() + ", initialized " + VallaNiaAds.isSdkInitialized());
            String unit = o.getOrDefault("unit", "1001");
            List<String> log = new ArrayList<>();
            switch (words[0]) {
                case "init":
                    // getBiddingToken receives the unit and the current wall-clock time in
                    // milliseconds.
                    print("bidding token for " + unit + ": " + VallaNiaAds.getBiddingToken(unit, System.currentTimeMillis()));
                    break;
                case "native":
                    runNative(activity, unit, o, log);
                    break;
                case "rewarded":
                    RewardedVideoAd.setAdListener(unit, rewardedListener(log));
                    // places wins over extras: with places the three-argument load is used, with
                    // only extras the two-argument one, with neither the bare load.
                    if (o.containsKey("places")) RewardedVideoAd.loadAd(unit, o.get("places"), extras(o));
                    else if (o.containsKey("extras")) RewardedVideoAd.loadAd(unit, extras(o));
                    else RewardedVideoAd.loadAd(unit);
                    // Continues after the first listener event or when waitFor's round limit is
                    // reached, so a load that never reports goes on with isReady false.
                    waitFor(() -> !log.isEmpty());
                    runFullScreen(unit, o, () -> RewardedVideoAd.isReady(unit), () -> RewardedVideoAd.showAd(unit));
                    RewardedVideoAd.destroy(unit);
                    print("destroyed; ready " + RewardedVideoAd.isReady(unit));
                    break;
                case "interstitial":
                    InterstitialAd.setAdListener(unit, interstitialListener(log));
                    // o.get("bid") is null when no bid= word was given, and that null is passed on
                    // as it stands.
                    InterstitialAd.loadAd(unit, o.get("bid"), extras(o));
                    waitFor(() -> !log.isEmpty());
                    runFullScreen(unit, o, () -> InterstitialAd.isReady(unit), () -> InterstitialAd.showAd(unit));
                    InterstitialAd.destroy(unit);
                    break;
                case "banner":
                    runBanner(activity, unit, o, log);
                    break;
                default:
                    print("unknown job " + words[0] + ": init | native | rewarded | interstitial | banner");
            }
            Thread.sleep(300); // the last event reports reach the server
        }
    }

    private static void runNative(Activity activity, String unit, Map<String, String> o, List<String> log) {
        NativeAd[] loaded = new NativeAd[1];
        // Video starts muted unless muted is exactly "false"; any other value, or none, keeps it
        // muted.
        NativeAdOptions options = new NativeAdOptions.Builder()
                .setVideoOptions(new VideoOptions.Builder().setStartMuted(!"false".equals(o.get("muted"))).build())
                .setExtras(extras(o)).build();
        NativeAdLoader loader = new NativeAdLoader.Builder(unit).withNativeAdOptions(options)
                .withAdListener(nativeListener(log, loaded)).build();
        if (o.containsKey("bid")) loader.loadAd(o.get("bid"));
        else loader.loadAd();
        waitFor(() -> !log.isEmpty());
        NativeAd ad = loaded[0];
        // A failed load leaves loaded[0] null, so the job ends after the failure event.
        if (ad == null) return;
        // getImages may be null and then prints as null; otherwise only the first image's URI is
        // printed.
        print("headline " + ad.getHeadline() + " | body " + ad.getBody() + " | call to action " + ad.getCallToAction()
                + " | advertiser " + ad.getAdvertiser() + " | icon " + ad.getIcon().getUri() + " | images "
                + (ad.getImages() == null ? null : ad.getImages().get(0).getUri()) + " | video "
                + ad.getMediaContent().hasVideoContent() + ", aspect " + ad.getMediaContent().getAspectRatio());
        LinearLayout parent = new LinearLayout(activity);
        MediaView media = new MediaView(activity);
        AdChoicesView choices = new AdChoicesView(activity);
        choices.setNativeAd(ad);
        Button action = new Button(activity);
        action.setText(ad.getCallToAction());
        parent.addView(media);
        parent.addView(choices);
        parent.addView(action);
        activity.setContentView(parent);
        // The call-to-action button is the only view listed as clickable for bindViews.
        ad.bindViews(parent, media, Arrays.asList(action));
        // The media view fills only after binding, so this waits until it has a child or waitFor's
        // limit runs out.
        waitFor(() -> media.getChildCount() > 0);
        print("media view shows " + shows(media));
        // Measuring with UNSPECIFIED in both directions lets the media view choose its own size,
        // which is printed next.
        media.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        print("media view " + media.getMeasuredWidth() + "x" + media.getMeasuredHeight() + " px; ad choices icon "
                + choices.getChildCount() + " view");
        // Each click is followed by printOpened, which takes the next queued intent, so the action
        // click's and the ad-choices click's intents print apart.
        action.performClick();
        printOpened();
        choices.performClick();
        printOpened();
        // Posted work runs before the loader is destroyed.
        idle();
        loader.destroy();
    }

    /** What the media view shows: its image's size, or nothing. */
    public static String shows(MediaView media) {
        // "nothing" covers three cases: no children, a first child that is not an ImageView, or an
        // ImageView without a drawable.
        if (media.getChildCount() == 0 || !(media.getChildAt(0) instanceof ImageView)) return "nothing";
        Drawable image = ((ImageView) media.getChildAt(0)).getDrawable();
        return image == null ? "nothing" : "an image " + image.getIntrinsicWidth() + "x" + image.getIntrinsicHeight() + " px";
    }

    private static void runFullScreen(String unit, Map<String, String> o, BooleanSupplier ready, Runnable show) {
        print("ready " + ready.getAsBoolean());
        AdActivity shown = null;
        // Actions run in the given order. Before a successful show every other step prints "no ad
        // shown", and an unknown action name only idles.
        for (String action : o.getOrDefault("actions", "show,click,watch,close").split(",")) {
            print("> " + action);
            if (action.equals("show")) {
                show.run();
                // showing returns null when show started no activity, so later steps report "no ad
                // shown".
                shown = showing();
                print("ready after show " + ready.getAsBoolean());
            } else if (shown == null) {
                print("no ad shown");
            } else if (action.equals("click")) {
                button(shown, 1).performClick();
                printOpened();
            } else if (action.equals("watch")) {
                // Advances the looper clock by duration seconds, default 5, the same value the
                // server puts in the ad, so timers scheduled on it can fire.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Integer.parseInt(o.getOrDefault("duration", "5"))));
            } else if (action.equals("close")) {
                button(shown, 0).performClick();
            } else if (action.equals("back")) {
                shown.onBackPressed();
            }
            // Idles after every action so the callbacks it posted run before the next step.
            idle();
        }
    }

    private static void runBanner(Activity activity, String unit, Map<String, String> o, List<String> log) {
        BannerAd banner = new BannerAd(activity, new BannerAdOptions.Builder(unit)
                .setCanCloseAd(Boolean.parseBoolean(o.get("canClose"))).build());
        banner.setLocalExtra(extras(o));
        banner.setAdListener(bannerListener(log));
        if (o.containsKey("bid")) banner.loadAd(o.get("bid"));
        else banner.loadAd();
        waitFor(() -> !log.isEmpty());
        // The banner is attached only after its load reported, and the idle then lets it add its
        // content.
        activity.setContentView(banner);
        idle();
        // Clicks the banner's first child only if one was added.
        if (banner.getChildCount() > 0) {
            banner.getChildAt(0).performClick();
            printOpened();
        }
        idle();
        banner.destroy();
    }

    // ---- the parts the tests share ----

    /**
     * The stand-in ad server, from the run's data: it accepts the given app keys, and serves each
     * unit one ad of the format asked, built from the options (or no fill).
     */
    public static StandInServer server(Map<String, String> o) throws IOException {
        StandInServer server = new StandInServer();
        // Accepted keys come from serverKeys, else appKey, else APP_KEY, split on commas:
        // serverKeys=a,b accepts "a" and "b", while appKey=x alone accepts only x.
        List<String> keys = Arrays.asList(o.getOrDefault("serverKeys", o.getOrDefault("appKey", APP_KEY)).split(","));
        AtomicInteger requests = new AtomicInteger();
        // The init route reads appKey from the JSON body. An unparsable body becomes an empty
        // object, whose key "" is refused with 401 unless "" is listed.
        server.route("POST", "/v1/init", r -> keys.contains(json(r.body).optString("appKey"))
                ? new StandInServer.Response(200, "{\"status\":\"ok\"}")
                : new StandInServer.Response(401, "{\"error\":\"unknown app key\"}"));
        server.route("POST", "/v1/event", r -> new StandInServer.Response(200, "{}"));
        // Every asset path answers the same 382x200 PNG.
        server.route("GET", "/assets/.*", r -> StandInServer.Response.png(382, 200, 0xFF4CAF50));
        server.route("POST", "/v1/ad", r -> {
            // nofill=true answers every ad request with 204 and an empty body.
            if (Boolean.parseBoolean(o.get("nofill"))) return new StandInServer.Response(204, "");
            JSONObject q = json(r.body);
            String unit = q.optString("unitId");
            // reward must be name:amount; a value without ':' fails on reward[1], and a
            // non-numeric amount or duration throws NumberFormatException inside the route.
            String[] reward = o.getOrDefault("reward", "coins:10").split(":");
            try {
                // requestId counts up per answered ad request: req-1, req-2 and so on. Every
                // format except banner is marked as video. The icon, image, click and ad-choices
                // URLs all point back at this server.
                return new StandInServer.Response(200, new JSONObject()
                        .put("requestId", "req-" + requests.incrementAndGet())
                        .put("headline", o.getOrDefault("headline", "Ad " + unit))
                        .put("body", "A " + q.optString("format") + " ad for unit " + unit)
                        .put("callToAction", "Install").put("advertiser", "Host advertiser")
                        .put("iconUrl", server.baseUrl() + "assets/icon.png")
                        .put("imageUrl", server.baseUrl() + "assets/image.png")
                        .put("clickUrl", server.baseUrl() + "landing/" + unit)
                        .put("adChoicesUrl", server.baseUrl() + "adchoices")
                        .put("aspectRatio", 1.91).put("video", !"banner".equals(q.optString("format")))
                        .put("duration", Integer.parseInt(o.getOrDefault("duration", "5")))
                        .put("rewardName", reward[0]).put("rewardAmount", Integer.parseInt(reward[1])).toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
        return server;
    }

    /** An app's activity, with the SDK's server setting pointing at the stand-in server. */
    public static Activity start(StandInServer server) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Writes the URL under AdServer.SERVER_URL in the AdServer.SETTINGS file with mode 0;
        // commit writes it synchronously, before init reads settings.
        activity.getSharedPreferences(AdServer.SETTINGS, 0).edit().putString(AdServer.SERVER_URL, server.baseUrl()).commit();
        return activity;
    }

    /** Starts the SDK and waits for its answer: "success" or the error. */
    public static String init(Activity activity, String appKey, boolean logEnable) {
        // result stays null until a callback fires, so the wait stops at the first answer; when
        // none comes within waitFor's limit this returns null.
        String[] result = new String[1];
        DravivanAds.init(activity, new InitConfiguration.Builder().appKey(appKey).logEnable(logEnable).build(), new InitCallback() {
            @Override
            public void onSuccess() {
                result[0] = "success";
            }

            @Override
            public void onError(ComponentError error) {
                result[0] = "error " + error;
            }
        });
        waitFor(() -> result[0] != null);
        return result[0];
    }

    public static void waitFor(BooleanSupplier done) {
        // Runs at most 1000 rounds of idle plus a 5 ms sleep, at least 5 s in all. It returns
        // silently either way, so callers check their own state.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The AdActivity that the last show started, created and resumed. */
    public static AdActivity showing() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Null when no activity was started or its intent names no component.
        if (intent == null || intent.getComponent() == null) return null;
        return Robolectric.buildActivity(AdActivity.class, intent).setup().get();
    }

    /** AdActivity's buttons: 0 close, 1 call to action. */
    public static Button button(AdActivity activity, int index) {
        // The root is the first child of the content view, and only its direct Button children are
        // collected, in order; an index past the list throws IndexOutOfBoundsException.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        List<Button> buttons = new ArrayList<>();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof Button) buttons.add((Button) root.getChildAt(i));
        }
        return buttons.get(index);
    }

    /**
     * Each callback appends one short event through add; load success and failure both end the
     * load wait in run.
     */
    public static RewardedVideoListener rewardedListener(List<String> log) {
        return new RewardedVideoListener() {
            public void onRewardedVideoAdLoadSuccess(DravivanIds ids) { add(log, "loaded " + ids); }
            public void onRewardedVideoAdLoadFailed(DravivanIds ids, ComponentError e) { add(log, "load failed " + e); }
            public void onRewardedVideoAdShowed(DravivanIds ids) { add(log, "showed"); }
            public void onRewardedVideoAdStarted(DravivanIds ids) { add(log, "started"); }
            public void onRewardedVideoAdShowFailed(DravivanIds ids, ComponentError e) { add(log, "show failed " + e); }
            public void onRewardedVideoAdClicked(DravivanIds ids) { add(log, "clicked"); }
            public void onRewardedVideoAdCompleted(DravivanIds ids) { add(log, "completed"); }
            public void onRewardedVideoAdRewarded(DravivanIds ids, DravivanRewardInfo info) { add(log, "rewarded " + info); }
            public void onRewardedEndCardShow(DravivanIds ids) { add(log, "end card"); }
            public void onRewardedAdSkip(DravivanIds ids) { add(log, "skipped"); }
            public void onRewardedVideoAdClosed(DravivanIds ids) { add(log, "closed"); }
        };
    }

    public static InterstitialAdListener interstitialListener(List<String> log) {
        return new InterstitialAdListener() {
            public void onAdLoadSuccess(DravivanIds ids) { add(log, "loaded " + ids); }
            public void onAdLoadFailed(DravivanIds ids, ComponentError e) { add(log, "load failed " + e); }
            public void onAdDisplayed(DravivanIds ids) { add(log, "displayed"); }
            public void onAdDisplayFailed(DravivanIds ids, ComponentError e) { add(log, "display failed " + e); }
            public void onAdClicked(DravivanIds ids) { add(log, "clicked"); }
            public void onAdClosed(DravivanIds ids) { add(log, "closed"); }
        };
    }

    public static NativeAdListener nativeListener(List<String> log, NativeAd[] loaded) {
        return new NativeAdListener() {
            // The ad is stored before the event is logged, so once waitFor sees the log non-empty,
            // loaded[0] is already set.
            public void onAdLoaded(DravivanIds ids, NativeAd ad) { loaded[0] = ad; add(log, "loaded " + ids); }
            public void onAdFailedToLoad(DravivanIds ids, ComponentError e) { add(log, "load failed " + e); }
            public void onAdDisplayed(DravivanIds ids) { add(log, "displayed"); }
            public void onAdClicked(DravivanIds ids) { add(log, "clicked"); }
        };
    }

    public static BannerAdListener bannerListener(List<String> log) {
        return new BannerAdListener() {
            public void onBannerAdReady(DravivanIds ids, View view) { add(log, "ready " + ids); }
            public void onBannerAdFailed(DravivanIds ids, ComponentError e) { add(log, "failed " + e); }
            public void onBannerAdShow(DravivanIds ids) { add(log, "shown"); }
            public void onBannerAdClicked(DravivanIds ids) { add(log, "clicked"); }
        };
    }

    /**
     * The log is only checked for emptiness, so the first event of any kind ends a load wait.
     */
    private static void add(List<String> log, String event) {
        log.add(event);
        print("event: " + event);
    }

    private static void print(String line) {
        System.out.println("[vallania] " + line);
    }

    private static void printOpened() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Prints the action and data of the next queued started intent, and nothing when none was
        // started.
        if (intent != null) print("opened " + intent.getAction() + " " + intent.getData());
    }

    private static Map<String, String> options(String[] words) {
        Map<String, String> o = new HashMap<>();
        for (String word : words) {
            int eq = word.indexOf('=');
            // eq > 0 drops words without '=' and words that start with it, such as "=x"; a later
            // duplicate key overwrites an earlier one.
            if (eq > 0) o.put(word.substring(0, eq), word.substring(eq + 1));
        }
        return o;
    }

    private static Map<String, Object> extras(Map<String, String> o) {
        Map<String, Object> extras = new HashMap<>();
        if (o.containsKey("extras")) {
            for (String pair : o.get("extras").split(",")) {
                String[] kv = pair.split(":", 2);
                extras.put(kv[0], kv.length > 1 ? kv[1] : "");
            }
        }
        return extras;
    }

    private static JSONObject json(String body) {
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            // An unparsable or empty body becomes an empty JSONObject, so the routes' opt lookups
            // return "" instead of throwing.
            return new JSONObject();
        }
    }
}
