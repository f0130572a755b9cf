/*
 * Holds the mediator's run data (the enabled network names, the per-zone waterfalls and the map
 * from request id to ad id) and drives the Unity bridge with it. TapsellHost passes each setting
 * token here before the SDK starts and registers routes on its server, so the SDK's network and
 * waterfall calls are answered from these fields. At run time, request= calls a TapsellMediation
 * request method with a fresh request id, then scans UnityPlayer.messages for the answer carrying
 * that id and records its adId. After that, show= and destroy= accept the request id in place of
 * the ad id. The remaining commands wait on MediatorComponent's gates and providers and print
 * their state.
 */
package ir.tapsell.mediation.host;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import ir.tapsell.mediation.adnetwork.AdNetwork;
import ir.tapsell.mediation.adnetwork.adapter.Adapter;
import ir.tapsell.mediation.core.internal.TapsellInternals;
import ir.tapsell.mediation.core.internal.PlatformKt;
import ir.tapsell.mediation.di.MediatorComponent;
import ir.tapsell.mediation.unity.TapsellMediation;

import java.net.ProxySelector;
import java.net.URI;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import stubs.server.StandInServer;

/**
 * The host's commands for the mediator: the host plays the game's part, calling the
 * Unity bridge (TapsellMediation) as the game's C# code does, and prints each UnitySendMessage
 * that the SDK answers with ([unity] lines). The stand-in server answers the mediator's server
 * calls from the data of this run.
 * <p>
 * Settings: {@code networks=NAME,...} (the enabled ad networks that the server gives; default
 * Tapsell,Legacy), {@code waterfall=ZONE:TYPE:NETWORK/NETWORK_ZONE[/GAP_MS[/TIMEOUT_MS]],...}
 * (a zone's waterfall, served per zone and with the defaults). Commands: {@code mediator} (the
 * start), {@code request=rewarded|interstitial|native|appopen:ZONE}, {@code request=natives:ZONE:COUNT},
 * {@code request=banner:ZONE:SIZE} (each waits for the answer to its request id), {@code
 * show=rewarded|interstitial|appopen|native:AD_ID}, {@code show=banner:AD_ID:POSITION}, {@code
 * destroy=banner|native:AD_ID}, {@code userconsent=BOOL}, {@code networks}, {@code waterfalls},
 * {@code reports} (waits for the report poster's post; with {@code config.mediationReportInterval=MS}
 * for a shorter interval than its default), {@code proxy=URL} (what the selector picks).
 */
final class MediatorJobs {
    private MediatorJobs() {
    }

    /**
     * This is read as a comma-separated list when the enabled-networks route is called. Empty
     * names are skipped, so "networks=" with nothing after it serves no networks at all.
     */
    static String networks = "Tapsell,Legacy";
    /**
     * Maps each zone id to its waterfall JSON in insertion order. The default route serves the
     * whole map as one object keyed by zone, while the per-zone route serves one entry.
     */
    static final Map<String, JSONObject> waterfalls = new LinkedHashMap<>();
    /**
     * Drives the request ids req-1, req-2 and so on. It only ever grows, so every request in a run
     * gets a distinct id.
     */
    private static int requests = 0;
    /** The ad id answered to each request id, so that show= and destroy= may name the request. */
    static final Map<String, String> adIds = new java.util.HashMap<>();

    /** Takes a setting of this run; false if the token is none of the mediator's. */
    static boolean setting(String token) throws Exception {
        if (token.startsWith("networks=")) {
            networks = token.substring(9);
        } else if (token.startsWith("waterfall=")) {
            // The limit of 3 keeps the entry list whole. For example,
            // "waterfall=z1:T:Tapsell/t1/200,Legacy/l1" gives zone z1 with type T. Its entries are
            // Tapsell/t1 with gap 200 and timeout 5000, then Legacy/l1 with gap 1000 and timeout
            // 5000. An empty list after the second colon gives an empty waterfall, and fewer than
            // two colons throws.
            String[] parts = token.substring(10).split(":", 3);
            JSONArray entries = new JSONArray();
            for (String entry : parts[2].isEmpty() ? new String[0] : parts[2].split(",")) {
                // An entry without '/' has no zone id and throws. A gap or timeout that is not a
                // number throws NumberFormatException.
                String[] e = entry.split("/");
                entries.put(new JSONObject().put("adNetwork", e[0]).put("zoneId", e[1])
                        .put("gapTime", e.length > 2 ? Long.parseLong(e[2]) : 1000)
                        .put("timeout", e.length > 3 ? Long.parseLong(e[3]) : 5000));
            }
            // A later setting for the same zone replaces the earlier one but keeps its first place
            // in the map. The waterfallId is derived from the zone, as in wf-z1.
            waterfalls.put(parts[0], new JSONObject().put("adType", parts[1])
                    .put("waterfallId", "wf-" + parts[0]).put("waterfall", entries));
        } else {
            return false;
        }
        return true;
    }

    /** The mediation server's paths on the stand-in server, answered from this run's data. */
    static void routes(StandInServer server) {
        // Each name gets the appKey "key-NAME" and a 5000 ms timeout. The list is read on every
        // call, so its value at call time is what the SDK sees.
        server.route("GET", "/api/v1/ad-network-app/enabled", r -> {
            JSONArray adNets = new JSONArray();
            for (String name : networks.split(",")) {
                if (!name.isEmpty()) {
                    adNets.put(new JSONObject(Map.of("name", name, "appKey", "key-" + name, "timeout", 5000)));
                }
            }
            return new StandInServer.Response(200, new JSONObject(Map.of("adNets", adNets)).toString());
        });
        server.route("POST", "/api/v1/waterfall/default",
                r -> new StandInServer.Response(200, new JSONObject(waterfalls).toString()));
        // The zone comes from the path's first capture group. A zone with no waterfall setting
        // gets a 404 with an empty object.
        server.route("POST", "/api/v1/waterfall/zone/([^/]+)", r -> waterfalls.containsKey(r.match.group(1))
                ? new StandInServer.Response(200, waterfalls.get(r.match.group(1)).toString())
                : new StandInServer.Response(404, "{}"));
        // Posts are answered with an empty object. reports() later reads them back from
        // TapsellHost.server's received list.
        server.route("POST", "/api/v1/report", r -> new StandInServer.Response(200, "{}"));
    }

    /** Runs a mediator command; false if the command is none of the mediator's. */
    static boolean run(String name, String arg) throws Exception {
        // Every mediator command's second colon piece is swapped for the ad id when it names an
        // earlier request, so "show=rewarded:req-1" shows what req-1 was answered with. args[0],
        // the ad type, is never mapped.
        String[] args = arg.split(":");
        if (args.length > 1) args[1] = adIds.getOrDefault(args[1], args[1]);
        switch (name) {
            case "mediator":
                start();
                break;
            case "request=":
                request(args);
                break;
            case "show=":
                show(args);
                break;
            case "destroy=":
                if (args[0].equals("banner")) {
                    TapsellMediation.destroyBannerAd(args[1]);
                } else {
                    TapsellMediation.destroyNativeAd(args[1]);
                }
                // The false condition only runs the looper for 500 ms before the print.
                TapsellHost.waitFor(() -> false, Duration.ofMillis(500));
                System.out.println("[host] destroyed " + arg);
                break;
            case "userconsent=":
                TapsellMediation.setUserConsent(Boolean.parseBoolean(arg));
                // One second of looper time passes before both consent statuses are read and
                // printed.
                TapsellHost.waitFor(() -> false, Duration.ofSeconds(1));
                System.out.println("[host] sdk consent: "
                        + ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider.INSTANCE.getSdkConsentStatus()
                        + ", user consent: " + ir.tapsell.mediation.core.gdpr.PrivacySettingsProvider.INSTANCE.getUserConsentStatus());
                break;
            case "networks":
                MediatorComponent mediator = mediator();
                // Enabled networks print only after the startup gate completes or 20 s pass. The
                // initialization gate is read without waiting, so a false there means adapter
                // setup had not finished yet.
                TapsellHost.waitFor(() -> mediator.mediatorLifecycle().getStartupGate().isCompleted(), Duration.ofSeconds(20));
                System.out.println("[host] enabled ad networks: " + mediator.adNetworkConfigProvider().getEnabledAdNetworks());
                System.out.println("[host] adapters ready: " + mediator.mediatorLifecycle().getInitializationGate().isCompleted()
                        + " " + mediator.adapterProvider().getAdaptersByNetwork().keySet());
                break;
            case "waterfalls":
                // Waits up to 20 s for any waterfall to load. The map prints even after a timeout.
                TapsellHost.waitFor(() -> !mediator().waterfallProvider().getWaterfalls().isEmpty(), Duration.ofSeconds(20));
                System.out.println("[host] waterfalls: " + mediator().waterfallProvider().getWaterfalls());
                break;
            case "reports":
                reports();
                break;
            case "proxy=":
                // Prints the choice of the JVM-wide default selector. URI.create throws on text
                // that is not a valid URI.
                ProxySelector selector = ProxySelector.getDefault();
                System.out.println("[host] proxy selector: " + selector.getClass().getSimpleName()
                        + ", " + arg + " goes through " + selector.select(URI.create(arg)));
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * This can be null before the SDK has created the component, which is why start, adapters and
     * registered check it or wait for it.
     */
    static MediatorComponent mediator() {
        return TapsellInternals.INSTANCE.getComponent(MediatorComponent.class);
    }

    /** An adapter's registration: waits for the network's adapters and prints them. */
    static void registered(AdNetwork.Name network) {
        // adapters is null both before the component exists and before the network has a list. A
        // false after 20 s therefore means neither the component nor the list came.
        boolean ready = TapsellHost.waitFor(() -> adapters(network) != null, Duration.ofSeconds(20));
        System.out.println("[host] " + network + " registered: " + ready);
        if (ready) {
            for (Adapter adapter : adapters(network)) {
                System.out.println("[host] " + network + " " + adapter.getType() + ": " + adapter.getClass().getSimpleName());
            }
        }
    }

    private static List<Adapter> adapters(AdNetwork.Name network) {
        return mediator() == null ? null : mediator().adapterProvider().getAdaptersByNetwork().get(network);
    }

    /** The game's activity, as Unity holds it. */
    private static void activity() {
        // The activity is built only when none is set. start, request and show all call this
        // first, so the bridge is never called while UnityPlayer.currentActivity is null.
        if (UnityPlayer.currentActivity == null) {
            UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        }
    }

    private static void start() {
        activity();
        // Waits at most 5 s; the component names printed next show whether the mediator came up.
        TapsellHost.waitFor(() -> mediator() != null, Duration.ofSeconds(5));
        System.out.println("[host] components: " + TapsellInternals.INSTANCE.getComponentsByName$sdk().keySet());
        System.out.println("[host] platform: " + PlatformKt.platform());
    }

    private static void request(String[] args) {
        activity();
        // The message count is taken before the call, so answer scans only messages that arrive
        // afterwards and an older answer can't match.
        String requestId = "req-" + (++requests);
        int before = UnityPlayer.messages.size();
        switch (args[0]) {
            case "rewarded":
                TapsellMediation.requestRewardedAd(args[1], requestId);
                break;
            case "interstitial":
                TapsellMediation.requestInterstitialAd(args[1], requestId);
                break;
            case "native":
                TapsellMediation.requestNativeAd(args[1], requestId);
                break;
            case "natives":
                // natives and banner need a third piece, the count or the size, parsed as an int.
                // A missing piece throws.
                TapsellMediation.requestMultipleNativeAds(args[1], Integer.parseInt(args[2]), requestId);
                break;
            case "banner":
                TapsellMediation.requestBannerAd(args[1], Integer.parseInt(args[2]), requestId);
                break;
            case "appopen":
                TapsellMediation.requestAppOpenAd(args[1], requestId);
                break;
            default:
                // An unknown type returns before any wait. The counter has already been
                // incremented, so the next id skips a number.
                System.out.println("[host] unknown ad type: " + args[0]);
                return;
        }
        System.out.println("[host] requested " + String.join(":", args) + " as " + requestId);
        // Waits up to 30 s. answer is called again for the print because waitFor returns only a
        // boolean.
        boolean answered = TapsellHost.waitFor(() -> answer(before, requestId) != null, Duration.ofSeconds(30));
        System.out.println("[host] " + requestId + (answered ? " answered: " + answer(before, requestId) : " not answered"));
    }

    /**
     * Finds the first newer message whose third field holds the request id in quotes, so req-1
     * doesn't match req-10. The adId is pulled out of that text with a regex, and putIfAbsent
     * keeps the first answer. When the text has no adId field, replaceAll leaves it unchanged and
     * the whole text is stored. The list is read under its own lock.
     */
    private static String answer(int from, String requestId) {
        synchronized (UnityPlayer.messages) {
            for (String[] message : UnityPlayer.messages.subList(from, UnityPlayer.messages.size())) {
                if (message[2].contains("\"" + requestId + "\"")) {
                    adIds.putIfAbsent(requestId, message[2].replaceAll(".*\"adId\":\"([^\"]*)\".*", "$1"));
                    return message[1];
                }
            }
        }
        return null;
    }

    private static void show(String[] args) {
        activity();
        // Unlike request, show waits only for any new message, not one tied to the ad. It waits up
        // to 5 s, then prints how many came.
        int before = UnityPlayer.messages.size();
        switch (args[0]) {
            case "rewarded":
                TapsellMediation.showRewardedAd(args[1]);
                break;
            case "interstitial":
                TapsellMediation.showInterstitialAd(args[1]);
                break;
            case "appopen":
                TapsellMediation.showAppOpenAd(args[1]);
                break;
            case "banner":
                TapsellMediation.showBannerAd(args[1], Integer.parseInt(args[2]));
                break;
            case "native":
                TapsellMediation.showNativeAd(args[1]);
                break;
            default:
                System.out.println("[host] unknown ad type: " + args[0]);
                return;
        }
        TapsellHost.waitFor(() -> UnityPlayer.messages.size() > before, Duration.ofSeconds(5));
        System.out.println("[host] shown " + String.join(":", args) + ", messages: " + (UnityPlayer.messages.size() - before));
    }

    private static void reports() {
        System.out.println("[host] waiting for the report poster");
        // Waits up to 30 s for a first POST to /api/v1/report. Every received post then prints
        // with its time header, including posts from before this command.
        boolean posted = TapsellHost.waitFor(() -> !TapsellHost.server.received("/api/v1/report").isEmpty(), Duration.ofSeconds(30));
        for (StandInServer.Request request : TapsellHost.server.received("/api/v1/report")) {
            System.out.println("[host] reports posted, time " + request.header("time") + ": " + request.body);
        }
        if (!posted) {
            System.out.println("[host] no report was posted");
        }
    }
}
