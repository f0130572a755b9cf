/*
 * The run's data for the stand-in of the older ad SDK (ir.tapsell.sdk, the same maker's, not
 * fetched): the ad of each of its zones, as a JSON object {"adId", "rewarded", "title",
 * "description", "iconUrl", "callToActionText", "portraitImageUrl", "landscapeImageUrl"} (a zone
 * without one has no ad; an ad without "adId" is answered with a null id), and what the SDK was
 * told, recorded and printed ([tapsell-sdk] lines).
 */
package stubs.legacy;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LegacyAds {
    /** The ad of each zone, from the run. */
    public static final Map<String, JSONObject> zones = new ConcurrentHashMap<>();
    /** What the SDK was told, in order. */
    public static final List<String> events = new ArrayList<>();
    /** The full-screen ad on screen (its text, Skip and Close), or null. */
    public static volatile ViewGroup shown;

    private LegacyAds() {
    }

    public static void record(String event) {
        synchronized (events) {
            events.add(event);
        }
        System.out.println("[tapsell-sdk] " + event);
    }

    /** The SDK answers its listeners on the main thread. */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    /** The zone's ad if its id is the given one, else null. */
    public static JSONObject ad(String zoneId, String adId) {
        JSONObject ad = zones.get(zoneId);
        return ad != null && adId != null && adId.equals(ad.optString("adId", null)) ? ad : null;
    }
}
