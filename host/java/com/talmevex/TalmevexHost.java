/*
 * Runs the Talmevex SDK end to end under Robolectric against a local TalmevexServer. run parses
 * -Dargs into options and fills the server with a config, an app-setting answer code, three media
 * files and one ad per zone. It optionally stores a GDPR status and initialises the SDK with the
 * server's base URL. It then runs one job and finally prints every event and metric body the
 * server received. Jobs share load, which blocks on a callback flag, and listener, whose events go
 * into heard for count to tally. Full-screen jobs build the started AdActivity through launchAd,
 * and all waiting idles the main looper in polling loops.
 */
package com.talmevex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talmevex.adsdk.Talmevex;
import com.talmevex.adsdk.ad.AdActivity;
import com.talmevex.adsdk.ad.banner.BannerAdImpl;
import com.talmevex.adsdk.ad.interstitial.base.AdCountDownButton;
import com.talmevex.adsdk.ad.nativead.NativeAdViewHolder;
import com.talmevex.adsdk.api.Ad;
import com.talmevex.adsdk.api.AdBid;
import com.talmevex.adsdk.api.AdError;
import com.talmevex.adsdk.api.AdLoadCallback;
import com.talmevex.adsdk.api.AdRequest;
import com.talmevex.adsdk.api.InitConfig;
import com.talmevex.adsdk.api.adview.MediaView;
import com.talmevex.adsdk.api.banner.BannerAd;
import com.talmevex.adsdk.api.interstitial.InstlAd;
import com.talmevex.adsdk.api.interstitial.InstlAdLoader;
import com.talmevex.adsdk.api.reward.RwdAd;
import com.talmevex.adsdk.api.reward.RwdAdListener;
import com.talmevex.adsdk.base.common.prefs.PrefsStore;
import com.talmevex.adsdk.base.omsdk.OmSdkVerifier;
import com.talmevex.adsdk.controller.config.AdConfig;
import com.talmevex.adsdk.controller.loader.AbstractAdLoader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.talmevex.TalmevexServer;

/**
 * The example host app of the Talmevex SDK: it starts the SDK as an app would (init with its app
 * id, the stand-in server's URL as the SDK's base URL setting), then runs one job from
 * -Dargs="JOB key=value ...", and prints what the SDK does. Jobs: init, interstitial, show,
 * reward, native, banner, bid, events, vpaid. Keys: zone= (interstitial, show, events) one of
 * inter-1 (the default: an image ad with the advertiser label and the click layout), inter-default
 * (an image ad with the default layout), other (an ad placed for another zone), mismatch (a native
 * ad), slow (answered after 3.5 s), broken (HTTP 500), any other (no fill); kind=static|video|vpaid
 * (reward); click (show: taps the ad); skip (reward kind=video: skips in the retain dialog);
 * clear-cache (native: deletes the cached creative first); price= and result=win|loss (bid: the
 * notice sent); allow= (the config's allowed events, comma-separated); state= (the config's state,
 * 1 enabled); appsetting-code= (the app setting's answer code, 0 succeeds); consent=missing (the
 * stored GDPR status); commands= (vpaid: the vpaid:// commands, comma-separated).
 */
@RunWith(RobolectricTestRunner.class)
public class TalmevexHost {

    /**
     * Keys from -Dargs after the job word. A key without '=' maps to "1", so flags such as click,
     * skip or clear-cache only need to be present.
     */
    private final Map<String, String> options = new HashMap<>();
    /**
     * Every RwdAdListener event in arrival order, appended by hear and tallied by count; it lives
     * for one run only.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * Assigned inside run's try-with-resources, so it is open only while the job runs and closed
     * once the events are printed.
     */
    private TalmevexServer server;
    private Application app;

    private static void print(String line) {
        System.out.println("[talmevex] " + line);
    }

    @Test
    public void run() throws Exception {
        // Without -Dargs the job is init, which only starts the SDK and prints its state.
        String[] args = System.getProperty("args", "init").trim().split("\\s+");
        for (String arg : Arrays.copyOfRange(args, 1, args.length)) {
            String[] pair = arg.split("=", 2);
            options.put(pair[0], pair.length > 1 ? pair[1] : "1");
        }
        app = RuntimeEnvironment.getApplication();
        // The server closes when this block ends, so settle and printEvents stay inside it to read
        // what it received.
        try (TalmevexServer stand = new TalmevexServer()) {
            server = stand;
            server.server.quiet();
            // All answers are registered before init below, which waits for the app-setting
            // request to reach the server.
            sampleData();
            // consent=missing stores 2 and any other consent value stores 1; without a consent key
            // the stored status is left untouched.
            if (options.containsKey("consent")) {
                // the app's consent tool stores the GDPR status: 2 means consent is missing
                app.getSharedPreferences(PrefsStore.FILE, Context.MODE_PRIVATE).edit()
                        .putInt("gdpr", "missing".equals(options.get("consent")) ? 2 : 1).commit();
            }
            init();
            switch (args[0]) {
                case "init": break;
                // The last argument is the format number load passes on: 1 for interstitials here,
                // 3 reward, 2 native, 4 banner, matching the type field of the sample ads.
                case "interstitial": load(option("zone", "inter-1"), 1); break;
                case "show": show(option("zone", "inter-1")); break;
                case "reward": reward(option("kind", "static")); break;
                case "native": nativeAd(); break;
                case "banner": banner(); break;
                case "bid": bid(); break;
                // events runs the same flow as show; what differs is the config shaped by allow=
                // and state=, seen in printEvents' output.
                case "events": show(option("zone", "inter-1")); break;
                case "vpaid": vpaid(); break;
                default: print("unknown job " + args[0]);
            }
            // Idles the main looper for 400 ms so reports queued by the job reach the server
            // before printEvents reads them.
            settle(400);
            printEvents();
        }
    }

    /**
     * A bare key returns "1" rather than the fallback, e.g. a bare zone word asks for zone "1",
     * for which no ad is registered.
     */
    private String option(String key, String fallback) {
        return options.containsKey(key) ? options.get(key) : fallback;
    }

    // ── the data the stand-in server answers with ──────────────────────────

    private void sampleData() throws Exception {
        // The metric block always lists the init and appsetting metrics. allow= adds an events
        // array, e.g. allow=show,click gives ["show","click"].
        JSONObject metric = new JSONObject().put("metrics", new JSONArray().put("init").put("appsetting"));
        if (options.containsKey("allow")) {
            metric.put("events", new JSONArray(Arrays.asList(options.get("allow").split(","))));
        }
        // state= and appsetting-code= must parse as ints; a non-numeric value throws
        // NumberFormatException before the SDK starts.
        server.config(new JSONObject().put("config_id", 7).put("token", "tok-7").put("country", "DE")
                .put("state", Integer.parseInt(option("state", "1"))).put("abtest_ids", "ab1")
                .put("timeout", new JSONObject().put("net_timeout", 2000).put("ad_timeout", 2000))
                .put("metric", metric));
        server.appSettingCode(Integer.parseInt(option("appsetting-code", "0")));
        // Each file call registers content on the server and returns the string that the ads below
        // carry in their image, video or vpaid field.
        String image = server.file("creative.png", "image bytes");
        String video = server.file("creative.mp4", "video bytes");
        String vpaid = server.file("creative.js", "function getVPAIDAd() { return {}; }");
        JSONObject layout = new JSONObject().put("click_type", 2).put("video_skip_time", 5);
        // Ads are registered by zone name. The second ad argument is the type number (1
        // interstitial, 2 native, 3 reward, 4 banner), and the third is the duration.
        server.ad("inter-1", ad("inter-1", 1, 1).put("image", image).put("layout", layout).put("advertiser", "Acme"));
        server.ad("inter-default", ad("inter-default", 1, 3).put("image", image));
        server.ad("reward-static", ad("reward-static", 3, 1).put("image", image));
        server.ad("reward-video", ad("reward-video", 3, 1).put("video", video));
        server.ad("reward-vpaid", ad("reward-vpaid", 3, 1).put("vpaid", vpaid));
        server.ad("native-1", ad("native-1", 2, 1).put("video", video));
        server.ad("banner-1", ad("banner-1", 4, 1).put("image", image).put("width", 320).put("height", 50));
        server.ad("bid-1", ad("bid-1", 1, 1).put("image", image).put("bid_token", "bid-42").put("price", 2.5));
        // The ad served for zone "other" carries pid someone-else, so its placement differs from
        // the zone asked for.
        server.ad("other", ad("someone-else", 1, 1).put("image", image));
        server.ad("mismatch", ad("mismatch", 2, 1).put("image", image));
        // 3500 ms is longer than the 2000 ms net_timeout and ad_timeout set in the config above.
        server.ad("slow", ad("slow", 1, 1).put("image", image).put("answer_delay_ms", 3500));
        server.ad("broken", ad("broken", 1, 1).put("answer_status", 500));
    }

    /**
     * Builds the fields every sample ad shares: id "ad-<zone>", pid, type, duration, title and
     * click_url. Callers then add the media and extra fields.
     */
    private static JSONObject ad(String zone, int type, int duration) throws Exception {
        return new JSONObject().put("id", "ad-" + zone).put("pid", zone).put("type", type).put("duration", duration)
                .put("title", "Title of " + zone).put("click_url", "https://advertiser.example/" + zone);
    }

    // ── the app's part ──────────────────────────────────────────────────────

    private void init() {
        // EXTRA_KEY_BASE_URL carries the local server's URL, so the SDK's requests are addressed
        // to it.
        Talmevex.init(app, new InitConfig.Builder().setAppId("app-1")
                .addExtra(Talmevex.EXTRA_KEY_BASE_URL, server.baseUrl()).build());
        // Waits up to 5 s for the app-setting request to reach the server, then idles 300 ms more
        // so its answer is handled before the config is read below.
        await(() -> !server.server.received("/mnt/sdk/appsetting").isEmpty(), 5000);
        settle(300);
        AdConfig config = AdConfig.getInstance();
        print("init: app setting answered " + option("appsetting-code", "0") + "; config enabled=" + config.isEnabled()
                + " country=" + config.getCountry() + " token=" + AdConfig.getToken()
                + " stored=" + (PrefsStore.getConfig().isEmpty() ? "none" : "yes"));
        print("init: OM SDK script loaded=" + OmSdkVerifier.SingletonHolder.getInstance().isLoaded()
                + " version=" + PrefsStore.getOmSdkVersion());
    }

    /**
     * Requests one ad for zone with the given format number and blocks until onAdLoaded or onError
     * sets done, or 8 s pass. It idles the main looper while waiting. Returns the ad, or null
     * after an error or a timeout. The one-element arrays let the anonymous callback write back to
     * this method.
     */
    private Ad load(String zone, int format) {
        final Ad[] loaded = new Ad[1];
        final boolean[] done = new boolean[1];
        AdLoadCallback<Ad> callback = new AdLoadCallback<Ad>() {
            @Override
            public void onAdLoaded(Ad ad) {
                // Also prints whether the callback arrived on the main looper's thread.
                print("onAdLoaded " + ad.getClass().getSimpleName() + " creative=" + ad.getCreativeId()
                        + " main thread=" + (Looper.myLooper() == Looper.getMainLooper()));
                loaded[0] = ad;
                done[0] = true;
            }

            @Override
            public void onError(AdError adError) {
                print("onError " + adError.getCode() + " " + adError.getMessage());
                done[0] = true;
            }
        };
        AdRequest request = new AdRequest.Builder().withPlacementId(zone).withAdFormat(format).build();
        if (format == 1) {
            // Interstitials go through InstlAdLoader, whose builder receives the callback through
            // a raw cast. Every other format uses an empty anonymous AbstractAdLoader subclass
            // with null as its second argument.
            new InstlAdLoader.Builder().withAdLoadCallback((AdLoadCallback) callback).build().loadAd(request);
        } else {
            new AbstractAdLoader(callback, null) { }.loadAd(request);
        }
        await(() -> done[0], 8000);
        return loaded[0];
    }

    private AdActivity show(String zone) {
        Ad ad = load(zone, 1);
        // A null result (error or timeout) or a non-interstitial, such as the native ad of zone
        // mismatch, ends the job after load's prints.
        if (!(ad instanceof InstlAd)) {
            return null;
        }
        // The listener is set before show so no event from the showing is missed.
        ad.setAdListener(listener());
        ((InstlAd) ad).show();
        // show only starts the activity; the host builds it from the started intent before any of
        // its views can be read.
        AdActivity activity = launchAd();
        View close = activity.findViewById(com.talmevex.adsdk.R.id.inter_count_down);
        TextView advertiser = activity.findViewById(com.talmevex.adsdk.R.id.inter_advertiser);
        // The close view is cast because findViewById returned a plain View; describe prints its
        // visibility, text and closeEnabled.
        print("shown: advertiser label '" + advertiser.getText() + "', close button " + describe((AdCountDownButton) close));
        if (options.containsKey("click")) {
            // Taps the media container; a landing page, if one was started, is the next queued
            // intent, printed with its talmevex_landing_url extra.
            activity.findViewById(com.talmevex.adsdk.R.id.inter_media_container).performClick();
            Intent landing = shadowOf(app).getNextStartedActivity();
            print("clicked: landing page " + (landing == null ? "none" : landing.getComponent().getShortClassName()
                    + " " + landing.getStringExtra("talmevex_landing_url")));
        }
        // This first press happens before any looper time passes, so it tests the close button
        // during its countdown.
        close.performClick();
        print("close pressed during the countdown: " + (activity.isFinishing() ? "closed" : "still open"));
        // Moves the main looper's clock 6 s on so timed callbacks run; 6 s is past the
        // video_skip_time of 5 in inter-1's layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        print("after 6 s: close button " + describe((AdCountDownButton) close));
        close.performClick();
        // The guide container is looked up after the press, so the print can tell closed, click
        // guide shown and still open apart.
        boolean guide = activity.findViewById(com.talmevex.adsdk.R.id.inter_click_guide_container) != null;
        print("close pressed: " + (activity.isFinishing() ? "closed" : guide ? "click guide shown" : "still open"));
        // A third press is made only when the activity is still open, e.g. after a click guide
        // appeared.
        if (!activity.isFinishing()) {
            close.performClick();
            print("close pressed again: " + (activity.isFinishing() ? "closed" : "still open"));
        }
        return activity;
    }

    private void reward(String kind) {
        // kind picks the zone: static, video or vpaid gives reward-static, reward-video or
        // reward-vpaid; any other kind asks for a zone with no ad registered.
        Ad ad = load("reward-" + kind, 3);
        if (!(ad instanceof RwdAd)) {
            return;
        }
        ((RwdAd) ad).setAdListener(listener());
        ((RwdAd) ad).show();
        AdActivity activity = launchAd();
        AdCountDownButton close = activity.findViewById(com.talmevex.adsdk.R.id.inter_count_down);
        print(kind + " reward ad shown: close button " + describe(close));
        // Video runs a single early close press, then checks ShadowDialog's latest dialog. With
        // skip it presses that dialog's skip button. The job returns before any looper time
        // passes.
        if ("video".equals(kind)) {
            close.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            print("early skip: retain dialog " + (dialog != null && dialog.isShowing() ? "shown" : "not shown"));
            if (dialog != null && options.containsKey("skip")) {
                dialog.findViewById(com.talmevex.adsdk.R.id.talmevex_btn_skip).performClick();
                print("skip pressed: " + (activity.isFinishing() ? "closed" : "still open"));
            }
            return;
        }
        // Other kinds let 16 s of looper time pass before counting rewards, then press close and
        // back, and print the run's total of onAdRewarded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        print("after 16 s: close button " + describe(close) + "; rewards so far " + count("onAdRewarded"));
        close.performClick();
        activity.onBackPressed();
        print("closed: " + activity.isFinishing() + "; rewards in all " + count("onAdRewarded"));
    }

    private void nativeAd() {
        // native-1 is served with a video file, so the print after registerViews tells whether
        // MediaView was given a controller.
        Ad ad = load("native-1", 2);
        if (!(ad instanceof NativeAdViewHolder)) {
            return;
        }
        NativeAdViewHolder nativeAd = (NativeAdViewHolder) ad;
        nativeAd.setAdListener(listener());
        FrameLayout container = new FrameLayout(app);
        MediaView media = new MediaView(app);
        TextView cta = new TextView(app);
        container.addView(media);
        container.addView(cta);
        if (options.containsKey("clear-cache")) {
            // Deletes the cached file for this ad's resource key before registerViews; delete
            // prints false when no file existed.
            File cached = new File(nativeAd.getNativeAd().getResourcePath(nativeAd.adData.resourceKey));
            print("cache cleared: " + cached.delete());
        }
        // registerViews gets the container, the media view, two nulls, cta as the only listed
        // view, and 0. The cta click and the 300 ms settle then let the click events reach hear
        // and the server.
        nativeAd.registerViews(container, media, null, null, Arrays.<View>asList(cta), 0);
        print("native ad registered: media shows " + (media.getController() != null ? "a video" : "an image"));
        cta.performClick();
        settle(300);
    }

    private void banner() {
        Ad ad = load("banner-1", 4);
        if (!(ad instanceof BannerAd)) {
            return;
        }
        BannerAd banner = (BannerAd) ad;
        banner.setAdListener(listener());
        // banner-1 is served with width 320 and height 50, which getWidth and getHeight are
        // printed beside.
        View view = banner.adView();
        print("banner " + banner.getWidth() + "x" + banner.getHeight() + " view " + view.getClass().getSimpleName()
                + " (" + ((BannerAdImpl) banner).getCreativeId() + ")");
    }

    private void bid() {
        Ad ad = load("bid-1", 1);
        // A failed load gives null, and so does an ad without a bid; both end the job with "no
        // bid".
        AdBid bid = ad == null ? null : ad.getBid();
        if (bid == null) {
            print("no bid");
            return;
        }
        print("bid " + bid.getBidId() + " price " + bid.getBiddingPrice());
        // The price defaults to 3.0. result=loss sends a loss with the lower-than-highest-price
        // reason, and any other result sends a win.
        double price = Double.parseDouble(option("price", "3.0"));
        if ("loss".equals(option("result", "win"))) {
            bid.notifyLoss(price, "OtherNetwork", AdBid.LOSS_REASON_LOWER_THAN_HIGHEST_PRICE);
        } else {
            bid.notifyWin(price, "OtherNetwork");
        }
    }

    private void vpaid() throws Exception {
        Ad ad = load("reward-vpaid", 3);
        if (!(ad instanceof RwdAd)) {
            return;
        }
        ((RwdAd) ad).setAdListener(listener());
        ((RwdAd) ad).show();
        AdActivity activity = launchAd();
        // Only the media container's direct children are searched; if several are WebViews, the
        // last one is used.
        ViewGroup container = activity.findViewById(com.talmevex.adsdk.R.id.inter_media_container);
        WebView webView = null;
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof WebView) {
                webView = (WebView) container.getChildAt(i);
            }
        }
        if (webView == null) {
            print("no VPAID web view");
            return;
        }
        WebViewClient client = webView.getWebViewClient();
        String base = server.baseUrl() + "media/";
        for (String file : new String[] {"vpaid.js", "vpaid_iframe.html", "vpaid_creative.js", "other.js"}) {
            WebResourceResponse response = client.shouldInterceptRequest(webView, base + file);
            print("web view asks " + file + ": " + (response == null ? "left to the network"
                    : response.getMimeType() + ", " + response.getData().available() + " bytes"));
        }
        for (String command : option("commands", "onAdImpression,onAdVideoComplete,onAdUserClose").split(",")) {
            boolean taken = client.shouldOverrideUrlLoading(webView, "vpaid://" + command);
            print("vpaid://" + command + " taken=" + taken + " -> " + (activity.isFinishing() ? "closed" : "open"));
            if (command.equals("onAdVideoComplete")) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
            }
        }
        print("rewards " + count("onAdRewarded"));
    }

    // ── helpers ─────────────────────────────────────────────────────────────

    private RwdAdListener listener() {
        // One listener serves every ad kind: each callback records its name through hear, and
        // errors add their code and message.
        return new RwdAdListener() {
            @Override
            public void onAdRewarded() {
                hear("onAdRewarded");
            }

            @Override
            public void onAdDisplayed() {
                hear("onAdDisplayed");
            }

            @Override
            public void onAdClicked() {
                hear("onAdClicked");
            }

            @Override
            public void onAdOpened() {
                hear("onAdOpened");
            }

            @Override
            public void onAdClosed() {
                hear("onAdClosed");
            }

            @Override
            public void onAdError(AdError adError) {
                hear("onAdError " + adError.getCode() + " " + adError.getMessage());
            }
        };
    }

    private void hear(String event) {
        heard.add(event);
        print("listener: " + event);
    }

    /**
     * Matches whole entries only, so an "onAdError <code> <message>" entry never counts under a
     * shorter name.
     */
    private int count(String event) {
        int n = 0;
        for (String e : heard) {
            n += e.equals(event) ? 1 : 0;
        }
        return n;
    }

    /** What the device does with the SDK's start of its ad activity. */
    private AdActivity launchAd() {
        // Takes the next queued started intent, which is null when the SDK started nothing, and
        // builds and sets up AdActivity from it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(AdActivity.class, intent).setup().get();
    }

    private static String describe(AdCountDownButton button) {
        // closeEnabled is read as a field directly rather than through a getter.
        return (button.getVisibility() == View.VISIBLE ? "visible" : "hidden") + " '" + button.getText() + "' "
                + (button.closeEnabled ? "closable" : "not closable");
    }

    private void printEvents() throws Exception {
        for (String path : new String[] {"/mnt/sdk/event", "/mnt/sdk/metric"}) {
            for (JSONObject body : server.bodies(path)) {
                // substring(9) cuts the "/mnt/sdk/" prefix, so lines read "event <name> ..." or
                // "metric <name> ...".
                StringBuilder line = new StringBuilder(path.substring(9) + " " + body.optString("event"));
                for (String key : new String[] {"rslt", "code", "msg", "bid_rslt", "second_price", "first_price", "loss_reason", "duration"}) {
                    // Only keys present with a non-empty string form are added, e.g.
                    // {"event":"show","rslt":1,"msg":""} prints "event show rslt=1".
                    if (body.has(key) && !body.optString(key).isEmpty()) {
                        line.append(' ').append(key).append('=').append(body.optString(key));
                    }
                }
                print("server got " + line);
            }
        }
    }

    /**
     * Polls condition every 20 ms, idling the main looper each turn so posted callbacks can make
     * it true. It stops once the condition holds or timeoutMillis of wall time have passed, then
     * idles once more. A timeout returns silently, so callers check their own state afterwards. An
     * interrupt returns at once, skipping that last idle.
     */
    private static void await(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void settle(long millis) {
        // With a condition that never holds, await simply idles the main looper for the full
        // millis.
        await(() -> false, millis);
    }
}
