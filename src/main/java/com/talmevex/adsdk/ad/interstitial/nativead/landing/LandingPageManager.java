/*
 * Opens a click URL in an activity and records the outcome in a ClickResult. Before each launch
 * the stored style is cleared and the registered listener is asked to prepare. The listener is
 * held weakly, so it does not keep the ad view alive. A style stored through setStyleConfig during
 * those calls supplies the activity class and the landing type. Without a style, the built-in
 * LandingPageActivity opens with type 0.
 */
package com.talmevex.adsdk.ad.interstitial.nativead.landing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmevex.adsdk.api.core.ClickResult;
import com.talmevex.adsdk.base.common.utils.StringUtils;
import com.talmevex.adsdk.controller.landing.LandingPageStyleConfig;

import java.lang.ref.WeakReference;

/**
 * Opens an ad's click URL in the landing page activity, styled by the ad view that asked for it.
 */
public final class LandingPageManager {

    public static final String EXTRA_URL = "talmevex_landing_url";
    public static final String EXTRA_TYPE = "talmevex_landing_type";

    /**
     * The ad view that styles the next landing page.
     */
    public interface LandingPageListener {

        void prepareLandingPage();

        LandingPageStyleConfig createLandingConfig(Context context, String url, int landingType);
    }

    @Nullable
    public static WeakReference<LandingPageListener> listenerRef;
    @Nullable
    private static LandingPageStyleConfig styleConfig;

    public static void setStyleConfig(@Nullable LandingPageStyleConfig config) {
        styleConfig = config;
    }

    /**
     * Opens the URL; an empty URL opens nothing.
     */
    @NonNull
    public static ClickResult open(@NonNull Context context, @Nullable String url) {
        ClickResult result = new ClickResult();
        result.url = url;
        // A null or empty URL returns at once with only url set; no activity is started and
        // resultType is not set.
        if (StringUtils.isEmpty(url)) {
            return result;
        }
        // Cleared first so that a style left from an earlier click is never reused; only a style
        // stored during the listener calls below takes effect.
        styleConfig = null;
        LandingPageListener listener = listenerRef == null ? null : listenerRef.get();
        if (listener != null) {
            listener.prepareLandingPage();
            // The config this returns is not read here; only styleConfig, read on the next line,
            // decides the activity and the type.
            listener.createLandingConfig(context, url, 0);
        }
        LandingPageStyleConfig config = styleConfig;
        Intent intent = new Intent(context, config != null ? config.activityClass : LandingPageActivity.class)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TYPE, config != null ? config.landingType : 0);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // An activity that cannot be resolved throws a RuntimeException such as
        // ActivityNotFoundException. It is caught and recorded as success false, so the click does
        // not crash.
        try {
            context.startActivity(intent);
            result.success = true;
        } catch (RuntimeException e) {
            result.success = false;
        }
        // Set for every non-empty URL, whether or not the launch succeeded.
        result.resultType = 1;
        // Any URL that starts with http, https included, gets urlType 1; any other scheme gets 2.
        result.urlType = url.startsWith("http") ? 1 : 2;
        return result;
    }
}
