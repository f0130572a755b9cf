/*
 * Reads the Legacy zone settings into LegacyAds.zones and runs the Legacy commands that
 * TapsellHost hands on after MediatorJobs has declined them. The legacy command waits through
 * MediatorJobs.registered for the adapters and prints LegacyAds.events. legacytap picks a view and
 * passes it to TapsellHost.tap. legacynative turns a request id into its ad id through
 * MediatorJobs.adIds, which an earlier request= must have filled, then calls the adapter's native
 * reporting hooks.
 */
package ir.tapsell.mediation.host;

import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import ir.tapsell.mediation.adapter.legacy.unity.Legacy;
import ir.tapsell.mediation.adnetwork.AdNetwork;
import ir.tapsell.sdk.bannerads.TapsellBannerView;

import java.time.Duration;
import java.util.List;

import org.json.JSONObject;

import stubs.legacy.LegacyAds;

/**
 * The host's commands for the Legacy adapter. Its ads go through the mediator's
 * commands (a waterfall with {@code Legacy/LEGACY_ZONE}); the stand-in of the older ad SDK serves
 * them from this run's data and prints what it is told ([tapsell-sdk] lines).
 * <p>
 * Setting: {@code legacyAd.LEGACY_ZONE=JSON} (the zone's ad: {"adId", "rewarded", "title",
 * "description", "iconUrl", "callToActionText", "portraitImageUrl", "landscapeImageUrl"}; a zone
 * without one has no ad). Commands: {@code legacy} (the adapter's registration), {@code
 * legacytap=ad|skip|close|banner} (the user on the shown ad: its text, Skip, Close after the
 * whole ad, or the banner), {@code legacynative=click|impression|failure:AD_ID[:REASON]} (the game
 * reports on the native ad it drew).
 */
final class LegacyJobs {
    private LegacyJobs() {
    }

    /**
     * The zone is the text between the 9-character prefix and the first '=', and the rest is
     * parsed as the JSON ad. For example, "legacyAd.z1={...}" puts zone z1. A token without '='
     * makes substring throw, and malformed JSON throws JSONException.
     */
    static boolean setting(String token) throws Exception {
        if (!token.startsWith("legacyAd.")) return false;
        int eq = token.indexOf('=');
        LegacyAds.zones.put(token.substring(9, eq), new JSONObject(token.substring(eq + 1)));
        return true;
    }

    static boolean run(String name, String arg) {
        switch (name) {
            case "legacy":
                MediatorJobs.registered(AdNetwork.Name.Legacy);
                System.out.println("[host] Legacy told: " + LegacyAds.events);
                break;
            // A banner is found by searching the whole window tree. The other words index the
            // children of LegacyAds.shown as ad=0, skip=1 and close=2, so an unknown word gives
            // index -1. A null target makes tap print that nothing is on screen.
            case "legacytap=":
                TapsellHost.tap(arg.equals("banner") ? banner(UnityPlayer.currentActivity.getWindow().getDecorView())
                        : LegacyAds.shown == null ? null
                        : LegacyAds.shown.getChildAt(List.of("ad", "skip", "close").indexOf(arg)), arg);
                break;
            case "legacynative=":
                // The limit of 3 keeps any colons inside REASON: "failure:req-2:no fill" gives
                // ["failure", "req-2", "no fill"]. An id that names no request passes through
                // unchanged. Without a ':' the argument has no args[1] and this throws.
                String[] args = arg.split(":", 3);
                args[1] = MediatorJobs.adIds.getOrDefault(args[1], args[1]);
                if (args[0].equals("click")) {
                    Legacy.onNativeAdClick(args[1]);
                } else if (args[0].equals("impression")) {
                    Legacy.onNativeAdImpression(args[1]);
                } else {
                    // Any word other than click or impression counts as a failure, and the reason
                    // is null when none is given.
                    Legacy.onNativeAdImpressionFailure(args[1], args.length > 2 ? args[2] : null);
                }
                // Nothing is awaited here: the false condition just runs the main looper for 500
                // ms, so the adapter's callbacks can post before the line prints.
                TapsellHost.waitFor(() -> false, Duration.ofMillis(500));
                System.out.println("[host] game reported native " + arg);
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * This is a depth-first search in child order. It returns the first TapsellBannerView it
     * meets, or null when the tree has none.
     */
    private static View banner(View view) {
        if (view instanceof TapsellBannerView) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = banner(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
