/*
 * Stand-in (older ad SDK, see ir.tapsell.sdk.Tapsell): native ads that the app draws itself,
 * served from the run's data (stubs.legacy.LegacyAds); their shows and clicks are recorded.
 */
package ir.tapsell.sdk.nativeads;

import android.content.Context;

import ir.tapsell.sdk.models.SdkPlatformEnum;

import org.json.JSONObject;

import stubs.legacy.LegacyAds;

/**
 * Answers ad requests on the main thread from the run's zone data, and only records shows and
 * clicks, unlike the Tapsell SDK, which requests ads from its servers.
 */
public final class TapsellNativeBannerManager {
    private TapsellNativeBannerManager() {
    }

    public static void getAd(Context context, String zoneId, SdkPlatformEnum sdkPlatform, String devPlatform,
                             TapsellNativeBannerRequestListener listener) {
        LegacyAds.record("getNativeAd " + zoneId + " " + sdkPlatform + "/" + devPlatform);
        JSONObject ad = LegacyAds.zones.get(zoneId);
        LegacyAds.post(() -> {
            if (ad == null) {
                listener.onError("No ad available.");
            } else {
                listener.onAdAvailable(ad.optString("adId", null));
            }
        });
    }

    /** The content of the zone's ad with this id, or null. */
    public static TapsellNativeBanner getNativeBannerObjectForTapsellPlus(Context context, String zoneId, String adId) {
        JSONObject ad = LegacyAds.ad(zoneId, adId);
        if (ad == null) return null;
        TapsellNativeBanner banner = new TapsellNativeBanner();
        banner.adId = adId;
        banner.title = ad.optString("title", null);
        banner.description = ad.optString("description", null);
        banner.iconUrl = ad.optString("iconUrl", null);
        banner.callToActionText = ad.optString("callToActionText", null);
        banner.portraitImageUrl = ad.optString("portraitImageUrl", null);
        banner.landscapeImageUrl = ad.optString("landscapeImageUrl", null);
        return banner;
    }

    public static void recordTapsellPlusDoing(Context context, String zoneId, String adId) {
        LegacyAds.record("nativeShown " + zoneId + " " + adId);
    }

    public static void click(Context context, String zoneId, String adId) {
        LegacyAds.record("nativeClick " + zoneId + " " + adId);
    }
}
