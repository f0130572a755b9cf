/*
 * Stand-in (older ad SDK, see ir.tapsell.sdk.Tapsell): a banner view that loads its zone's ad from
 * the run's data (stubs.legacy.LegacyAds) as the ad's text at the banner's size; a tap is a click.
 */
package ir.tapsell.sdk.bannerads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import ir.tapsell.sdk.models.SdkPlatformEnum;

import org.json.JSONObject;

import stubs.legacy.LegacyAds;

/**
 * The constructor ignores its type and zone; loadAd posts the result, drops it if no listener is
 * set, and sizes the view from the type's dp times screen density.
 */
public class TapsellBannerView extends FrameLayout {
    private TapsellBannerViewEventListener listener;

    public TapsellBannerView(Context context, TapsellBannerType type, String zoneId) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked();
        });
    }

    public void setEventListener(TapsellBannerViewEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(Context context, String zoneId, SdkPlatformEnum sdkPlatform, String devPlatform,
                       TapsellBannerType type) {
        LegacyAds.record("loadBanner " + zoneId + " " + type + " " + sdkPlatform + "/" + devPlatform);
        JSONObject ad = LegacyAds.zones.get(zoneId);
        LegacyAds.post(() -> {
            if (listener == null) return;
            if (ad == null) {
                listener.onNoAdAvailable();
                return;
            }
            TextView text = new TextView(context);
            text.setText(ad.optString("title", ad.optString("adId")));
            addView(text);
            float density = getResources().getDisplayMetrics().density;
            setLayoutParams(new ViewGroup.LayoutParams((int) (type.width * density), (int) (type.height * density)));
            listener.onRequestFilled();
        });
    }

    public void destroy() {
        LegacyAds.record("destroyBanner");
        removeAllViews();
        listener = null;
    }
}
