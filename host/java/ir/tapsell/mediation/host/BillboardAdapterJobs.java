package ir.tapsell.mediation.host;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;

import ir.tapsell.mediation.ad.views.banner.BannerContainer;
import ir.tapsell.mediation.adapter.billboard.unity.Billboard;
import ir.tapsell.mediation.adnetwork.AdNetwork;
import ir.tapsell.mediation.billboard.BillboardJobs;
import ir.tapsell.mediation.billboard.internal.CollectionUtils;

import java.time.Duration;

import org.json.JSONObject;

import stubs.server.StandInServer;

/**
 * The host's commands for the billboard adapter, the Tapsell network's adapter. Its ads
 * go through the mediator's commands (a waterfall with {@code Tapsell/BILLBOARD_ZONE}); the
 * stand-in server serves the billboard's config and ads (the renderer host's routes, BillboardJobs)
 * and the billboard's stored config points its serve and event URLs at it.
 * <p>
 * Setting: {@code billboardAds=N} (ads the billboard's server has left; 0: it fills none).
 * Commands: {@code billboard} (the adapter's registration), {@code billboardad=page|web|native}
 * (the kind of ad the server serves from then on), {@code billboardtap=TAG} (the user taps the
 * element with that tag on the shown full-screen ad or banner), {@code billboardback} (the
 * device's back button on the full-screen ad), {@code billboardbanner} (the banner containers in the
 * game's activity: size, place, the banner frame), {@code wait=MS}, {@code
 * billboardnative=click:AD_ID:TAG|impression:AD_ID|failure:AD_ID[:REASON]} (the game reports on
 * the native ad it drew; AD_ID may be the request id).
 */
final class BillboardAdapterJobs {
    private BillboardAdapterJobs() {
    }

    static boolean setting(String token) {
        if (!token.startsWith("billboardAds=")) return false;
        // 13 is the length of "billboardAds=", so "billboardAds=3" sets adsLeft to 3. A
        // non-numeric N throws NumberFormatException.
        BillboardJobs.adsLeft = Integer.parseInt(token.substring(13));
        return true;
    }

    /** The billboard's servers on the host's server, and its stored config that points at them. */
    static void routes(StandInServer server) {
        BillboardJobs.routes(server);
        // The key sits under HostSettings.STORED, so the next HostSettings.apply writes it as the
        // stored map "billboard-config". This must happen before the app starts to take effect.
        System.setProperty(HostSettings.STORED + "billboard-config", "{\"serveApiBaseUrl\":\"" + server.baseUrl()
                + "\",\"eventApiBaseUrl\":\"" + server.baseUrl() + "\"}");
    }

    static boolean run(String name, String arg) throws Exception {
        switch (name) {
            case "billboard":
                MediatorJobs.registered(AdNetwork.Name.Tapsell);
                break;
            case "billboardad=":
                // For example, billboardad=web becomes BillboardJobs.run("ad=web").
                BillboardJobs.run("ad=" + arg);
                break;
            case "billboardtap=":
                // An element's view id is the stringHash of its tag, so the tag alone locates its
                // view.
                TapsellHost.tap(view(CollectionUtils.stringHash(arg)), arg);
                break;
            case "billboardback":
                Activity shown = TapsellHost.shownActivity();
                if (shown != null) shown.onBackPressed();
                // The condition never holds, so waitFor always spends the full 500 ms, giving the
                // back press time to take effect.
                TapsellHost.waitFor(() -> false, Duration.ofMillis(500));
                System.out.println("[host] back pressed on " + shown);
                break;
            case "billboardbanner":
                // Scans the direct children of the game activity's content root.
                banners(UnityPlayer.currentActivity.findViewById(android.R.id.content));
                break;
            case "wait=":
                TapsellHost.waitFor(() -> false, Duration.ofMillis(Long.parseLong(arg)));
                System.out.println("[host] waited " + arg + " ms");
                break;
            case "billboardnative=":
                // The limit of 3 keeps later colons inside the last part, so "click:ad1:a:b" gives
                // tag "a:b".
                String[] args = arg.split(":", 3);
                // args[1] is first looked up in MediatorJobs.adIds, falling back to itself, then
                // mapped to the billboard content's ad id.
                String adId = contentAdId(MediatorJobs.adIds.getOrDefault(args[1], args[1]));
                if (args[0].equals("click")) {
                    // A click without a tag sends an empty tag. Any first word other than click or
                    // impression is treated as a failure, whose reason is null when none is given.
                    Billboard.onNativeAdClick(adId, args.length > 2 ? args[2] : "");
                } else if (args[0].equals("impression")) {
                    Billboard.onNativeAdImpression(adId);
                } else {
                    Billboard.onNativeAdImpressionFailure(adId, args.length > 2 ? args[2] : null);
                }
                TapsellHost.waitFor(() -> false, Duration.ofMillis(500));
                System.out.println("[host] game reported native " + args[0] + " on " + adId);
                break;
            default:
                return false;
        }
        return true;
    }

    /** The element's view on the shown full-screen ad, else in the game's activity (a banner). */
    private static View view(int id) {
        Activity shown = TapsellHost.shownActivity();
        View view = shown == null ? null : shown.findViewById(id);
        // Returns the shown activity's view if it has one. Otherwise it returns the game
        // activity's view, or null when there is no game activity.
        return view != null || UnityPlayer.currentActivity == null ? view : UnityPlayer.currentActivity.findViewById(id);
    }

    /** Each banner container in the game's activity: where it stands, and the banner frame in it. */
    private static void banners(ViewGroup content) {
        for (int i = 0; i < content.getChildCount(); i++) {
            // Only direct children that are BannerContainer are reported.
            if (!(content.getChildAt(i) instanceof BannerContainer)) continue;
            ViewGroup container = (ViewGroup) content.getChildAt(i);
            int[] at = new int[2];
            container.getLocationOnScreen(at);
            // The container's first child is taken as the banner frame, and "empty" is printed
            // when there is none.
            String frame = container.getChildCount() == 0 ? "empty" : "banner frame "
                    + container.getChildAt(0).getWidth() + "x" + container.getChildAt(0).getHeight() + " px";
            System.out.println("[host] banner container " + container.getWidth() + "x" + container.getHeight() + " at "
                    + at[0] + "," + at[1] + " (gravity " + ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity
                    + ", screen " + content.getWidth() + "x" + content.getHeight() + "): " + frame);
        }
    }

    /** The billboard's ad id in the content that the game got for this mediation ad id. */
    private static String contentAdId(String mediationAdId) throws Exception {
        // Holds the messages list's lock while scanning, so other code that also locks it cannot
        // change it mid-scan.
        synchronized (UnityPlayer.messages) {
            for (String[] message : UnityPlayer.messages) {
                // Takes the first OnBillboardNativeAdShow message whose payload contains the id in
                // quotes. The result is its content's adId, or the given id when content has no
                // adId.
                if (message[1].equals("OnBillboardNativeAdShow") && message[2].contains("\"" + mediationAdId + "\"")) {
                    return new JSONObject(message[2]).optJSONObject("content").optString("adId", mediationAdId);
                }
            }
        }
        // When no shown ad matches, the given id is used unchanged.
        return mediationAdId;
    }
}
