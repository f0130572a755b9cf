/*
 * Stand-in for the older ad SDK's entry (ir.tapsell.sdk, the same maker's: not fetched, an ad
 * service is not rebuilt): it starts with the app key, serves each zone's ad from the run's data
 * (stubs.legacy.LegacyAds) and shows a full-screen ad as its text over the activity with Skip and
 * Close; a rewarded ad tells whether it was watched to the end (Close) or not (Skip).
 */
package ir.tapsell.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

import stubs.legacy.LegacyAds;

public final class Tapsell {
    static volatile String appKey;

    private Tapsell() {
    }

    public static void initialize(Application application, String appKey) {
        Tapsell.appKey = appKey;
        LegacyAds.record("initialize " + appKey);
    }

    public static void setGdprConsent(Context context, boolean consent) {
        LegacyAds.record("consent " + consent);
    }

    public static void requestAd(Context context, String zoneId, TapsellAdRequestOptions options,
                                 TapsellAdRequestListener listener) {
        LegacyAds.record("requestAd " + zoneId + " " + options.sdkPlatform + "/" + options.devPlatform);
        JSONObject ad = LegacyAds.zones.get(zoneId);
        LegacyAds.post(() -> {
            if (appKey == null) {
                listener.onError("Tapsell is not initialized.");
            } else if (ad == null) {
                listener.onError("No ad available.");
            } else {
                listener.onAdAvailable(ad.optString("adId", null));
            }
        });
    }

    public static void showAd(Activity activity, String zoneId, String adId, TapsellShowOptions options,
                              TapsellAdShowListener listener) {
        LegacyAds.record("showAd " + zoneId + " " + adId);
        JSONObject ad = LegacyAds.ad(zoneId, adId);
        if (ad == null) {
            listener.onError("No ad with this id.");
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(activity);
        text.setText(ad.optString("title", adId));
        text.setOnClickListener(v -> listener.onAdClicked());
        screen.addView(text);
        for (boolean completed : new boolean[]{false, true}) {
            Button button = new Button(activity);
            button.setText(completed ? "Close" : "Skip");
            button.setOnClickListener(v -> {
                content.removeView(screen);
                LegacyAds.shown = null;
                if (ad.optBoolean("rewarded")) {
                    listener.onRewarded(completed);
                }
                listener.onClosed();
            });
            screen.addView(button);
        }
        content.addView(screen, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        LegacyAds.shown = screen;
        listener.onOpened();
    }
}
