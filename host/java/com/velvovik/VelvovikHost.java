/*
 * Runs one scripted job of the mediation SDK under Robolectric and prints every callback. run
 * turns the "args" property into a job word and key=value options, opens the SDK, network and
 * TalmevexServer servers, and calls start, which points the SDK at them, writes the IAB keys and
 * builds the CAS manager. The job then loads and shows a screen ad or native ads while the main
 * looper is advanced by hand through idle, idleFor and waitFor. showing stores the launched ad
 * activity in the static field current, and click reads it, so in a show sequence showing must run
 * before any click.
 */
package com.velvovik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cleversolutions.ads.AdError;
import com.cleversolutions.ads.ConsentFlow;
import com.cleversolutions.ads.android.CAS;
import com.vallania.VallaniaHost;
import com.vallania.sdk.flow.components.AdActivity;
import com.velvovik.adapters.google.core.CASBridge;
import com.velvovik.internal.mediation.AdapterRegistry;
import com.velvovik.internal.mediation.MediationSource;
import com.velvovik.mediation.core.MediationAdapterBase;
import com.velvovik.internal.services.AdServices;
import com.velvovik.sdk.AdContentInfo;
import com.velvovik.sdk.AdFormat;
import com.velvovik.sdk.nativead.CASNativeLoader;
import com.velvovik.sdk.nativead.CASNativeView;
import com.velvovik.sdk.nativead.NativeAdContent;
import com.velvovik.sdk.nativead.NativeAdContentCallback;
import com.velvovik.sdk.screen.CASAppOpen;
import com.velvovik.sdk.screen.CASRewarded;
import com.velvovik.sdk.screen.ScreenAdContent;
import com.velvovik.sdk.screen.ScreenAdContentCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.google.GoogleAds;
import stubs.server.StandInServer;
import stubs.talmevex.TalmevexServer;

/**
 * The example host of the com/velvovik mediation SDK: an app that points the SDK at the stand-in
 * server (the "server_url" of its settings store), starts it for a CAS id and runs one job,
 * printing each callback:
 * <pre>
 * mvn -q test -pl sdk -am -Dsurefire.failIfNoSpecifiedTests=false -Dtest=VelvovikHost -Dargs="JOB key=value ..."
 * </pre>
 * JOB: start | rewarded | appopen | native | consent. Keys: casId; units (the config's network
 * units: id:label[:lvl], comma-separated; default 20:A, the Dravivan network; 21 is Talmevex);
 * cpm (their prices, comma-separated; cpm.rewarded=... for one format); unit (the network's unit id,
 * default 1001; unit.reward=reward-static for one format; a unit's own id is its fourth field; 10 is
 * Pangle, a bidding network: its units are "Bid" ones; 0 is Google); google.UNIT=bridge:FLOOR (the
 * Google SDK's mediation serves the unit through this SDK's bridge, with that floor) or
 * google.UNIT=MICROS (Google's own ad, paid MICROS); appopenNative=true (the app-open
 * unit is a native one, shown in the overlay dialog); settings.KEY=VALUE (the SDK's remote config,
 * e.g. settings.consentPlatform=1, settings.gdpr_applies=1); consent=accept|decline|off; count
 * (native ads); actions (show,click,watch,close; show without an activity: noactivity); extraFill=true;
 * bid=PRICE (the auction's answer for "Bid" units; nobid=true for none); log=true (the SDK's log);
 * iab.KEY=VALUE and iabInt.KEY=NUMBER (the IAB consent keys in the app's default preferences, e.g.
 * iab.IABUSPrivacy_String=1YNN, iabInt.IABTCF_gdprApplies=1);
 * expire=true (after the load, three hours pass for the bid cache).
 * The Dravivan network's own server takes the keys of VallaniaHost (nofill, reward, ...).
 */
@RunWith(RobolectricTestRunner.class)
public class VelvovikHost {
    /**
     * The default CAS id, used by start, runScreen and runNative whenever the options carry no
     * casId, so all three address the same id.
     */
    public static final String CAS_ID = "demo.app";

    @Test
    public void run() throws Exception {
        // With no property the job is "start"; an empty property gives the single word "", which
        // falls to the default branch.
        String[] words = System.getProperty("args", "start").trim().split("\\s+");
        // Everything after the job word becomes options, and a word without '=' is dropped by
        // options.
        Map<String, String> o = options(Arrays.copyOfRange(words, 1, words.length));
        // The resources close in reverse order after the job. talmevex is opened before server
        // because the SDK config embeds talmevex.baseUrl().
        try (StandInServer network = VallaniaHost.server(o); TalmevexServer talmevex = talmevex();
             StandInServer server = server(o, talmevex.baseUrl())) {
            // Returns only after the CAS manager has reported or the consent form was answered, so
            // every job starts on an initialized (or failed) SDK.
            Activity activity = start(server, network, o);
            switch (words[0]) {
                case "start":
                    // One second of looper time lets work posted after initialization finish
                    // before the state is printed.
                    idleFor(1);
                    print("services: app " + AdServices.contextService.application.getPackageName() + ", activity "
                            + AdServices.contextService.getActivityOrNull() + ", initialized " + AdServices.isInitialized()
                            + ", consent platform " + AdServices.consentManager.consentPlatformType);
                    // The sources array can hold null slots or sources without an adapter; both
                    // are skipped rather than printed.
                    for (MediationSource source : MediationSource.sources) {
                        if (source == null || source.getAdapter() == null) continue;
                        MediationAdapterBase adapter = source.getAdapter();
                        print("adapter " + source.getName() + " (" + adapter.getClass().getSimpleName() + " " + adapter.getAdapterVersion()
                                + ", SDK " + adapter.getSDKVersion() + "): initialized " + adapter.isInitialized());
                    }
                    print("adapters " + AdapterRegistry.INSTANCE.getStatusString() + ", mask " + AdapterRegistry.INSTANCE.getAdaptersMask());
                    print("privacy: GDPR " + AdServices.consent.isAppliesGDPR() + ", consent " + AdServices.consent.hasConsent(0)
                            + ", US opt-out " + AdServices.consent.isOptOutSaleUS());
                    break;
                case "rewarded":
                    runScreen(activity, o, true);
                    break;
                case "appopen":
                    runScreen(activity, o, false);
                    break;
                case "native":
                    runNative(activity, o);
                    break;
                case "consent":
                    print("privacy: GDPR " + AdServices.consent.isAppliesGDPR() + ", consent " + AdServices.consent.hasConsent(0)
                            + ", US opt-out " + AdServices.consent.isOptOutSaleUS());
                    break;
                default:
                    print("unknown job " + words[0] + ": start | rewarded | appopen | native | consent");
            }
            Thread.sleep(300); // the last events reach the server
            // log=true also switched the SDK's debug mode on in start, so the CAS.AI tag holds the
            // SDK's own lines, printed after the job.
            if (Boolean.parseBoolean(o.get("log"))) {
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CAS.AI")) print("[log] " + item.msg);
            }
        }
    }

    /**
     * Creates the rewarded or app-open ad for the CAS id, loads it, waits for the first callback,
     * optionally expires the bid cache, then replays the actions in order and destroys the ad.
     */
    private static void runScreen(Activity activity, Map<String, String> o, boolean rewarded) {
        List<String> log = new ArrayList<>();
        ScreenAdContent ad = rewarded ? new CASRewarded(activity, o.getOrDefault("casId", CAS_ID))
                : new CASAppOpen(activity, o.getOrDefault("casId", CAS_ID));
        // The setter runs only when the key is given, so the SDK's own default stays in force
        // otherwise, and extraFill=false explicitly turns it off.
        if (rewarded && o.containsKey("extraFill")) {
            ((CASRewarded) ad).setExtraFillInterstitialAdEnabled(Boolean.parseBoolean(o.get("extraFill")));
        }
        ad.setContentCallback(screenCallback(log));
        ad.setOnImpressionListener(info -> add(log, "impression " + describe(info) + ", total revenue "
                + info.getRevenueTotal() + ", depth " + info.getImpressionDepth()));
        ad.load(activity);
        // Any first event ends the wait, a load failure as much as a load, so isLoaded on the next
        // line tells which one happened.
        waitFor(() -> !log.isEmpty());
        print("loaded " + ad.isLoaded() + "; bids held " + AdServices.INSTANCE.getBidCache().getBids().size());
        if (Boolean.parseBoolean(o.get("expire"))) {
            // Three hours later: the bid the ad holds expires.
            AdServices.INSTANCE.getBidCache().expire(System.currentTimeMillis() + 3 * 3600_000L + 1);
            // Lets the ad react to the expiry on the looper before isLoaded is read again.
            idle();
            print("after the bids expired: loaded " + ad.isLoaded() + "; bids held " + AdServices.INSTANCE.getBidCache().getBids().size());
        }
        for (String action : o.getOrDefault("actions", "show,click,watch,close").split(",")) {
            print("> " + action);
            if (action.equals("show") || action.equals("noactivity")) {
                // noactivity passes a null activity and finishes the host activity first, so the
                // SDK has no live activity to show in.
                Activity in = action.equals("show") ? activity : null;
                if (action.equals("noactivity")) activity.finish();
                if (rewarded) ((CASRewarded) ad).show(in, info -> add(log, "reward earned " + describe(info)));
                else ((CASAppOpen) ad).show(in);
                idle();
                // Must follow every show: it records the launched ad activity in current, which
                // the later click and close actions use.
                showing();
            } else if (action.equals("click")) {
                click(activity, 1);
            } else if (action.equals("watch")) {
                // duration is not a documented key; with the default 5 this advances 6 seconds,
                // i.e. 60 looper steps of 100 ms.
                idleFor(Integer.parseInt(o.getOrDefault("duration", "5")) + 1);
            } else if (action.equals("close")) {
                click(activity, 0);
            }
            idleFor(1);
        }
        print("loaded after show " + ad.isLoaded());
        ad.destroy();
    }

    /**
     * Loads count native ads into the loaded list, waits, then binds each one to a fresh
     * CASNativeView, clicks its call-to-action, prints what opened and destroys it.
     */
    private static void runNative(Activity activity, Map<String, String> o) {
        List<String> log = new ArrayList<>();
        List<NativeAdContent> loaded = new ArrayList<>();
        CASNativeLoader loader = new CASNativeLoader(activity, o.getOrDefault("casId", CAS_ID), new NativeAdContentCallback() {
            @Override
            public void onNativeAdLoaded(NativeAdContent content, AdContentInfo info) {
                loaded.add(content);
                add(log, "native loaded " + describe(info) + ": " + content.getHeadline() + " | " + content.getBody()
                        + " | " + content.getCallToAction() + " | ad choices " + content.getHasAdChoices());
            }

            @Override
            public void onNativeAdFailedToLoad(AdError error) {
                add(log, "native failed " + error);
            }

            @Override
            public void onNativeAdClicked(NativeAdContent content, AdContentInfo info) {
                add(log, "native clicked " + info.getSourceName());
            }
        });
        loader.setOnImpressionListener(info -> add(log, "impression " + describe(info)));
        // Defaults to one ad; a non-numeric count throws NumberFormatException before anything
        // loads.
        int count = Integer.parseInt(o.getOrDefault("count", "1"));
        loader.load(count);
        // Counts every logged event, not only loads, and any failure ends the wait at once; with
        // count=2 and one failure, only the single ad already in loaded is bound below.
        waitFor(() -> log.size() >= count || log.stream().anyMatch(l -> l.startsWith("native failed")));
        for (NativeAdContent content : loaded) {
            CASNativeView view = new CASNativeView(activity);
            // Each ad gets its own view, which replaces the previous one as the activity's
            // content.
            activity.setContentView(view);
            view.setNativeAd(content);
            idle();
            print("view: " + texts(view));
            Button cta = view.getCallToActionView();
            // A view without a call-to-action button gets no click, and printOpened then reports
            // only an intent already pending.
            if (cta != null) cta.performClick();
            idle();
            printOpened();
            content.destroy();
        }
    }

    /** The full-screen ad on screen: its activity (the network's), or the overlay dialog. */
    public static void showing() {
        // Cleared first, so a previous ad's activity is never clicked when the new ad shows in a
        // dialog or over the app.
        current = null;
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog wins over any started activity: the ad is then the overlay, and current
        // stays null.
        if (dialog != null && dialog.isShowing()) {
            print("overlay: " + texts(dialog.getWindow().getDecorView()));
            return;
        }
        // Robolectric records started activities without running them, so the host takes the
        // intent off the queue and builds the activity itself; setup() runs its create, start and
        // resume.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // An implicit intent or none leaves current null, which sends click to its
        // laid-over-the-app branch.
        if (intent == null || intent.getComponent() == null) return;
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(type, intent).setup().get();
            print("ad activity shown: " + type.getName());
        } catch (ClassNotFoundException e) {
            print("no activity " + intent.getComponent());
        }
    }

    /**
     * Written only by showing and read by click, so it holds one ad activity at a time for the
     * whole run.
     */
    private static Activity current;

    /** 0 close, 1 the ad's action; in the overlay, the title bar after its delay, or the action. */
    public static void click(Activity app, int index) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            if (index == 0) {
                // Three seconds of looper time pass before the close control is looked up.
                idleFor(3);
                // The close control is found by position: the first child of the first child of
                // the first child under the dialog's content view, so any change to the overlay's
                // layout changes what this clicks.
                ViewGroup root = (ViewGroup) ((ViewGroup) dialog.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
                ((ViewGroup) root.getChildAt(0)).getChildAt(0).performClick();
            } else {
                List<Button> buttons = new ArrayList<>();
                collect(dialog.getWindow().getDecorView(), Button.class, buttons);
                // collect walks depth-first, parent before children, so the action is the first
                // Button in that order.
                if (!buttons.isEmpty()) buttons.get(0).performClick();
            }
        } else if (current instanceof AdActivity) {
            VallaniaHost.button((AdActivity) current, index).performClick();
        } else if (current != null) {
            // Any other activity is treated as the Talmevex SDK's: index 0 clicks its countdown
            // view, otherwise its media container.
            current.findViewById(index == 0 ? com.talmevex.adsdk.R.id.inter_count_down
                    : com.talmevex.adsdk.R.id.inter_media_container).performClick();
            // If clicking the countdown did not finish the activity, a back press closes it.
            if (index == 0 && !current.isFinishing()) current.onBackPressed();
        } else {
            // A network that lays its ad over the app's activity: its text, then its Close button.
            List<TextView> views = new ArrayList<>();
            collect(app.findViewById(android.R.id.content), TextView.class, views);
            // Fewer than two text views under the app's content means nothing was laid over it.
            if (views.size() < 2) {
                print("no ad shown");
                return;
            }
            // index 0 clicks the last TextView and 1 the second-to-last; with five views, close
            // clicks views[4] and the action views[3].
            views.get(views.size() - (index == 0 ? 1 : 2)).performClick();
        }
        // Runs the click's effects before printOpened reads the next started intent.
        idle();
        printOpened();
    }

    // ---- the parts the tests share ----

    /** The stand-in server of the SDK: its config, event, status and bid APIs, from the run's data. */
    public static StandInServer server(Map<String, String> o, String talmevexUrl) throws IOException {
        StandInServer server = new StandInServer();
        // The config is rebuilt from the options on every request, so each fetch of the run sees
        // the same data.
        server.route("POST", "/v1/config", r -> new StandInServer.Response(200, config(o, talmevexUrl).toString()));
        // One regular-expression route answers both the event and the status endpoints with an
        // empty object.
        server.route("POST", "/v1/(event|status)", r -> new StandInServer.Response(200, "{}"));
        // The win, loss and bill notice URLs placed in the bid below land here.
        server.route("GET", "/notice/.*", r -> new StandInServer.Response(200, "{}"));
        server.route("POST", "/v1/bid", r -> {
            // nobid=true makes every auction answer 204 with an empty body, i.e. no bid.
            if (Boolean.parseBoolean(o.get("nobid"))) return new StandInServer.Response(204, "");
            try {
                JSONObject request = new JSONObject(r.body);
                // Only the first impression is answered; its id and tagid are echoed into the bid
                // and its markup.
                JSONObject imp = request.getJSONArray("imp").getJSONObject(0);
                String notice = server.baseUrl() + "notice/";
                // Price defaults to 4.2. The markup is a JSON string naming the unit, e.g. title
                // "Bid ad of X" for tagid X, and the notice URLs keep the OpenRTB ${AUCTION_PRICE}
                // macro unexpanded.
                JSONObject bid = new JSONObject().put("id", "b1").put("impid", imp.getString("id"))
                        .put("price", Double.parseDouble(o.getOrDefault("bid", "4.2"))).put("crid", "creative-7")
                        .put("adm", new JSONObject().put("unit", imp.getString("tagid")).put("title", "Bid ad of " + imp.getString("tagid"))
                        .put("description", "Won the auction").put("button", "Install").toString())
                        .put("nurl", notice + "win?price=${AUCTION_PRICE}").put("lurl", notice + "loss?reason=load")
                        .put("burl", notice + "bill?price=${AUCTION_PRICE}");
                // The response echoes the request id and wraps the one bid in a single seatbid.
                return new StandInServer.Response(200, new JSONObject().put("id", request.getString("id")).put("bidid", "auction-1")
                        .put("cur", "USD").put("seatbid", new JSONArray().put(new JSONObject().put("seat", "dravivan")
                                .put("bid", new JSONArray().put(bid)))).toString());
            } catch (JSONException e) {
                // A body that is not JSON, or lacks imp, id or tagid, gets 400.
                return new StandInServer.Response(400, "{}");
            }
        });
        return server;
    }

    /** The Talmevex network's server (TalmevexServer): its app setting, and one ad of each placement the host names. */
    public static TalmevexServer talmevex() throws Exception {
        TalmevexServer server = new TalmevexServer();
        // Switches off the server's own output.
        server.server.quiet();
        // The app setting the Talmevex SDK fetches: config id, token, country, state, 2000
        // timeouts and an empty metrics list.
        server.config(new JSONObject().put("config_id", 1).put("token", "tok-1").put("country", "DE").put("state", 1)
                .put("timeout", new JSONObject().put("net_timeout", 2000).put("ad_timeout", 2000))
                .put("metric", new JSONObject().put("metrics", new JSONArray())));
        String image = server.file("creative.png", "image bytes");
        // Each row is a placement id, a type number and a duration; only these three placements
        // have an ad.
        String[][] ads = {{"inter-1", "1", "3"}, {"reward-static", "3", "1"}, {"banner-1", "4", "1"}};
        for (String[] ad : ads) {
            // Each ad is keyed by its placement id, with id "ad-" plus the placement (e.g.
            // "ad-reward-static"), and all share the one image URL from server.file.
            server.ad(ad[0], new JSONObject().put("id", "ad-" + ad[0]).put("pid", ad[0]).put("type", Integer.parseInt(ad[1]))
                    .put("duration", Integer.parseInt(ad[2])).put("title", "Title of " + ad[0]).put("image", image)
                    .put("width", 320).put("height", 50).put("click_url", "https://advertiser.example/" + ad[0]));
        }
        return server;
    }

    /** The config of the CAS id: its settings, network units with their prices, and the networks' settings. */
    public static JSONObject config(Map<String, String> o, String talmevexUrl) {
        try {
            JSONObject settings = new JSONObject();
            for (Map.Entry<String, String> e : o.entrySet()) {
                // Each value is parsed as a JSON literal by wrapping it as {"v":VALUE}:
                // settings.gdpr_applies=1 yields the number 1, true a boolean, "x" a string; a
                // bare word throws and surfaces as IllegalArgumentException.
                if (e.getKey().startsWith("settings.")) settings.put(e.getKey().substring(9), new JSONObject("{\"v\":" + e.getValue() + "}").get("v"));
            }
            String unit = o.getOrDefault("unit", "1001");
            JSONObject unitSettings = new JSONObject();
            for (String field : new String[] {"reward", "inter", "native", "banner", "appopen"}) {
                // appopenNative=true renames the app-open key to appopen_native_id, so the unit is
                // configured as a native one.
                String key = field.equals("appopen") && Boolean.parseBoolean(o.get("appopenNative")) ? "appopen_native" : field;
                // Every format falls back to unit; unit.reward=reward-static with the default
                // gives reward_id reward-static and 1001 for the rest.
                unitSettings.put(key + "_id", o.getOrDefault("unit." + field, unit));
            }
            JSONArray units = new JSONArray();
            for (String spec : o.getOrDefault("units", "20:A").split(",")) {
                // Fields are id:label[:lvl][:unit]; "20:A" gives id 20, label A, lvl 0 and the
                // shared unit ids.
                String[] p = spec.split(":");
                // A copy through toString, so a fourth field changes only this unit's settings,
                // not the shared object the next units copy.
                JSONObject own = new JSONObject(unitSettings.toString());
                // The fourth field overrides only reward_id, inter_id and appopen_id; native and
                // banner ids keep the shared values.
                if (p.length > 3) for (String key : new String[] {"reward_id", "inter_id", "appopen_id"}) own.put(key, p[3]);
                // settings goes in as a JSON string, not a nested object.
                units.put(new JSONObject().put("id", Integer.parseInt(p[0])).put("label", p.length > 1 ? p[1] : "")
                        .put("lvl", p.length > 2 ? Integer.parseInt(p[2]) : 0).put("settings", own.toString()));
            }
            JSONArray prices = new JSONArray();
            for (String price : o.getOrDefault("cpm", "2.5,1.5,1,0.5").split(",")) prices.put(Double.parseDouble(price));
            JSONObject cpm = new JSONObject();
            // Every format gets a list: its own cpm.NAME prices when given (name is the lower-case
            // enum name, e.g. cpm.rewarded), otherwise the shared list, by default 2.5, 1.5, 1,
            // 0.5.
            for (AdFormat format : AdFormat.values()) {
                String name = format.name().toLowerCase();
                JSONArray own = new JSONArray();
                if (o.containsKey("cpm." + name)) for (String price : o.get("cpm." + name).split(",")) own.put(Double.parseDouble(price));
                cpm.put(name, own.length() > 0 ? own : prices);
            }
            // App settings per network id: 20 gets VallaniaHost.APP_KEY, 21 is told to use the
            // TalmevexServer URL.
            JSONArray adapters = new JSONArray().put(new JSONObject().put("id", 20).put("appId", VallaniaHost.APP_KEY))
                    .put(new JSONObject().put("id", 21).put("appId", "app-1").put("base_url", talmevexUrl))
                    .put(new JSONObject().put("id", 10).put("appId", "pangle-app"));
            return new JSONObject().put("settings", settings).put("units", units).put("cpm", cpm).put("adapters", adapters);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * The app: an activity, the SDK's and the network's server settings pointing at the stand-ins,
     * the IAB keys of the run, and the SDK started for the CAS id (its consent flow answered as the
     * run says).
     */
    public static Activity start(StandInServer server, StandInServer network, Map<String, String> o) {
        // VallaniaHost.start supplies the activity with the network's server settings already in
        // place.
        Activity activity = VallaniaHost.start(network);
        // commit() writes synchronously, so the server URL is stored before the SDK is built and
        // reads it.
        activity.getSharedPreferences(AdServices.SETTINGS, 0).edit().putString(AdServices.SERVER_URL, server.baseUrl()).commit();
        SharedPreferences iab = PreferenceManager.getDefaultSharedPreferences(activity);
        for (Map.Entry<String, String> e : o.entrySet()) {
            // The key is everything after the first dot, e.g. iab.IABUSPrivacy_String gives
            // IABUSPrivacy_String.
            String key = e.getKey().substring(e.getKey().indexOf('.') + 1);
            if (e.getKey().startsWith("iab.")) iab.edit().putString(key, e.getValue()).commit();
            // A non-numeric iabInt value throws NumberFormatException.
            if (e.getKey().startsWith("iabInt.")) iab.edit().putInt(key, Integer.parseInt(e.getValue())).commit();
        }
        CAS.settings.setDebugMode(Boolean.parseBoolean(o.get("log")));
        for (Map.Entry<String, String> e : o.entrySet()) {
            if (!e.getKey().startsWith("google.")) continue;
            // A "bridge:FLOOR" value makes GoogleAds.responses serve the unit through CASBridge
            // with FLOOR as its label; any other value must be a whole number of micros, e.g.
            // google.X=1500000.
            String[] answer = e.getValue().split(":");
            try {
                GoogleAds.responses.put(e.getKey().substring(7), answer[0].equals("bridge")
                        ? new JSONObject().put("adapter", CASBridge.class.getName()).put("label", answer[1])
                        : new JSONObject().put("text", "Google ad " + e.getKey().substring(7)).put("valueMicros", Long.parseLong(answer[0])));
            } catch (JSONException ex) {
                throw new IllegalArgumentException(ex);
            }
        }
        // A one-slot array so the completion lambda can store its result.
        String[] result = new String[1];
        // consent=off builds the flow disabled; any other value, or none, enables it.
        ConsentFlow flow = new ConsentFlow(!"off".equals(o.get("consent"))).withUIContext(activity)
                .withDismissListener(status -> print("consent flow dismissed: status " + status));
        CAS.buildManager().withCasId(o.getOrDefault("casId", CAS_ID)).withConsentFlow(flow)
                .withCompletionListener((casId, error) -> result[0] = error == null ? "initialized " + casId : "failed " + error)
                .build(activity);
        // Either the completion or the consent form can come first, and both end the wait; the
        // form has to be answered before this method can print a result.
        waitFor(() -> result[0] != null || consentDialog() != null);
        Dialog consent = consentDialog();
        if (consent != null) {
            print("consent form: " + texts(consent.getWindow().getDecorView()));
            String answer = o.getOrDefault("consent", "accept");
            // Only "decline" clicks decline; any other value clicks accept.
            consent.findViewById(answer.equals("decline") ? R_DECLINE : R_ACCEPT).performClick();
            waitFor(() -> result[0] != null);
        }
        print(result[0]);
        return activity;
    }

    /**
     * Besides being clicked, the accept id is what marks a dialog as the consent form in
     * consentDialog.
     */
    private static final int R_ACCEPT = com.velvovik.sdk.android.R.id.cas_consent_accept;
    private static final int R_DECLINE = com.velvovik.sdk.android.R.id.cas_consent_decline;

    private static Dialog consentDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Requiring the accept button keeps an ad's overlay dialog from being taken for the
        // consent form.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R_ACCEPT) != null ? dialog : null;
    }

    /**
     * Each callback appends a labelled event to log, whose first entry ends runScreen's wait.
     */
    public static ScreenAdContentCallback screenCallback(List<String> log) {
        return new ScreenAdContentCallback() {
            public void onAdLoaded(AdContentInfo info) { add(log, "loaded " + describe(info)); }
            public void onAdFailedToLoad(AdFormat format, AdError error) { add(log, format.getLabel() + " failed to load: " + error); }
            public void onAdShowed(AdContentInfo info) { add(log, "showed " + info.getFormat().getLabel()); }
            public void onAdFailedToShow(AdFormat format, AdError error) { add(log, format.getLabel() + " failed to show: " + error); }
            public void onAdClicked(AdContentInfo info) { add(log, "clicked"); }
            public void onAdDismissed(AdContentInfo info) { add(log, "dismissed"); }
        };
    }

    public static String describe(AdContentInfo info) {
        // Revenue is multiplied by 1000 to print a per-mille price, so a per-impression revenue of
        // 0.002 prints about 2.0.
        return info.getFormat().getLabel() + " from " + info.getSourceName() + " unit " + info.getSourceUnitId()
                + " $" + info.getRevenue() * 1000 + " cpm (precision " + info.getRevenuePrecision() + ")";
    }

    /**
     * Visible, non-empty texts in depth-first order, each bracketed, e.g. "[Title][Install]".
     */
    public static String texts(View root) {
        List<TextView> views = new ArrayList<>();
        collect(root, TextView.class, views);
        StringBuilder out = new StringBuilder();
        for (TextView view : views) {
            if (view.getVisibility() == View.VISIBLE && view.getText().length() > 0) out.append('[').append(view.getText()).append(']');
        }
        return out.toString();
    }

    /**
     * Preorder walk, a parent before its children; click's index choices depend on this order.
     */
    private static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), type, out);
        }
    }

    /**
     * Records the event for waits and prints it at once.
     */
    public static void add(List<String> log, String event) {
        log.add(event);
        print("event: " + event);
    }

    public static void waitFor(java.util.function.BooleanSupplier done) {
        VallaniaHost.waitFor(done);
    }

    /**
     * Runs only the tasks already due, without advancing the looper clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Advances the looper clock in 100 ms steps, ten per second, sleeping 20 ms real time after
     * each so server threads can answer; 2 seconds is 20 steps and about 400 ms of real time, and
     * an interrupt ends it early.
     */
    public static void idleFor(int seconds) {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * A fixed prefix sets the host's lines apart from other output.
     */
    private static void print(String line) {
        System.out.println("[velvovik] " + line);
    }

    /**
     * Takes the next started intent off the queue and prints its class, or the action and data of
     * an implicit intent such as a click URL.
     */
    private static void printOpened() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent != null) print("opened " + (intent.getComponent() != null ? intent.getComponent().getShortClassName()
                : intent.getAction() + " " + intent.getData()));
    }

    /**
     * Splits each word at its first '=', so values may themselves hold '='; a word starting with
     * '=' is dropped, and a repeated key keeps its last value.
     */
    private static Map<String, String> options(String[] words) {
        Map<String, String> o = new HashMap<>();
        for (String word : words) {
            int eq = word.indexOf('=');
            if (eq > 0) o.put(word.substring(0, eq), word.substring(eq + 1));
        }
        return o;
    }
}
