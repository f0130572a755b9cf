/*
 * Holds the SDK's shared state. init checks the app key locally, posts it to v1/init and marks the
 * SDK initialized on a 200. Every later request starts from request(), which adds the app key,
 * package name and privacy settings. requestAd and track go through AdServer. The full-screen
 * controllers are kept in two maps by unit id, so AdActivity can find the one that started it
 * through fullScreenAd. The maps are used only inside synchronized methods, and the other state is
 * volatile.
 */
package com.vallania.sdk.base.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.dravivan.sdk.InitConfiguration;
import com.dravivan.sdk.core.InitCallback;
import com.vallania.sdk.ads.rewardads.RewardVideoLoadHandler;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.flow.model.ComponentError;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's core: its init against the ad server, the privacy settings that every request
 * carries, the ad requests and event reports, and the full-screen controllers kept per unit id.
 */
public final class DravivanSDKManager {
    public static final String SDK_VERSION = "2.0.6.0";
    public static final String FORMAT_REWARDED = "rewarded";
    public static final String FORMAT_INTERSTITIAL = "interstitial";
    /**
     * init rejects an app key of any other length before contacting the server.
     */
    private static final int APP_KEY_LENGTH = 64;
    private static final String COPPA = "coppa";

    /** null while the app has not said. */
    public static volatile Boolean gdprConsent;
    /**
     * As with gdprConsent, null leaves it out of every request.
     */
    public static volatile Boolean doNotSell;
    /**
     * Set only by a successful init and never cleared, so track keeps using the last accepted key
     * while a re-init is pending or has failed.
     */
    private static volatile InitConfiguration config;
    private static volatile boolean initialized;
    /**
     * Both maps are guarded by the class lock through the synchronized methods below.
     */
    private static final Map<String, RewardVideoLoadHandler> REWARD_HANDLERS = new HashMap<>();
    private static final Map<String, FullScreenAdController> INTERSTITIALS = new HashMap<>();

    /** The answer to an ad request, on the main thread. */
    public interface AdResult {
        void onLoaded(JSONObject ad);

        void onFailed(ComponentError error);
    }

    private DravivanSDKManager() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Checks the app key and has the server accept it. A new init with another key leaves the SDK
     * uninitialized until it succeeds.
     */
    public static void init(Activity activity, final InitConfiguration configuration, final InitCallback callback) {
        AppContextHolder.getInstance().setContext(activity);
        // A repeated init with the accepted key answers at once with no request; config is
        // non-null whenever initialized is true.
        if (initialized && configuration != null && configuration.appKey != null
                && configuration.appKey.equals(config.appKey)) {
            callback.onSuccess();
            return;
        }
        // Cleared before the checks, so a failed or pending init with a new key makes requestAd,
        // biddingToken and show fail as not initialized.
        initialized = false;
        if (configuration == null || configuration.appKey == null || configuration.appKey.length() != APP_KEY_LENGTH) {
            callback.onError(new ComponentError(ComponentError.INIT_INVALID_APP_KEY, "Invalid app key"));
            return;
        }
        // This is null when no activity or context was ever passed to the SDK.
        if (AppContextHolder.getInstance().getContext() == null) {
            callback.onError(new ComponentError(ComponentError.INIT_NO_CONTEXT, "No context: init with an activity"));
            return;
        }
        VallaniaLog.setEnabled(configuration.logEnable);
        JSONObject request = request(configuration.appKey);
        try {
            if (configuration.localExtra != null) {
                // localExtra is sent as a nested JSON object built from the map.
                request.put("localExtra", new JSONObject(configuration.localExtra));
            }
        } catch (JSONException ignored) {
        }
        AdServer.post("v1/init", request, new AdServer.Callback() {
            @Override
            public void onResponse(int code, JSONObject body, IOException error) {
                // A 200 is checked first, so a success with an unreadable body still counts; an
                // I/O error is checked before 401 and 403 and wins even if a status was already
                // read.
                if (code == 200) {
                    config = configuration;
                    initialized = true;
                    VallaniaLog.log(VallaniaLog.AdLogEvent.INIT, "initialized, SDK " + SDK_VERSION);
                    callback.onSuccess();
                } else if (error != null) {
                    callback.onError(new ComponentError(ComponentError.INIT_NETWORK_ERROR, "Network error: " + error.getMessage()));
                } else if (code == 401 || code == 403) {
                    callback.onError(new ComponentError(ComponentError.INIT_INVALID_APP_KEY, "App key rejected by the server"));
                } else {
                    callback.onError(new ComponentError(ComponentError.INIT_FAILED, "Init failed: HTTP " + code));
                }
            }
        });
    }

    /**
     * Stores the value in the SDK's preferences, where request() reads it for every later request;
     * nothing is stored without a context, and only values of 0 or more are sent.
     */
    public static void setCoppa(Context context, int coppa) {
        AppContextHolder.getInstance().setContext(context);
        if (context != null) {
            settings(context).edit().putInt(COPPA, coppa).apply();
        }
    }

    /** A bidding token: the app, unit and privacy settings that a bid request passes on, or null before init. */
    public static String biddingToken(String unitId, long timestamp) {
        // Null before init and during a re-init, since the token needs the accepted app key.
        if (!initialized) {
            return null;
        }
        JSONObject token = request(config.appKey);
        try {
            token.put("unitId", unitId).put("timestamp", timestamp);
        } catch (JSONException ignored) {
        }
        // The token is the request JSON plus unitId and timestamp, Base64 encoded with the
        // URL-safe alphabet and no line breaks.
        return Base64.encodeToString(token.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.URL_SAFE);
    }

    /** Asks the server for an ad of the format for the unit. Unit ids are numbers. */
    public static void requestAd(DravivanIds ids, String format, String bidToken, Map extras, Integer videoSound,
                                 final AdResult result) {
        if (!initialized) {
            result.onFailed(new ComponentError(ComponentError.LOAD_NOT_INITIALIZED, "SDK not initialized"));
            return;
        }
        // Checked after init: 123 passes, while an empty id, 12a or -5 fail at once with no
        // request.
        if (ids.getUnitId() == null || !ids.getUnitId().matches("\\d+")) {
            result.onFailed(new ComponentError(ComponentError.LOAD_INVALID_UNIT_ID, "Invalid unit id: " + ids.getUnitId()));
            return;
        }
        JSONObject request = request(config.appKey);
        try {
            // putOpt drops a null bid token or video sound, so those keys are absent rather than
            // null.
            request.put("unitId", ids.getUnitId()).put("format", format).putOpt("bidToken", bidToken)
                    .putOpt("videoSound", videoSound);
            if (extras != null) {
                request.put("extras", new JSONObject(extras));
            }
        } catch (JSONException ignored) {
        }
        VallaniaLog.log(VallaniaLog.AdLogEvent.LOAD, format + " " + ids);
        AdServer.post("v1/ad", request, new AdServer.Callback() {
            @Override
            public void onResponse(int code, JSONObject body, IOException error) {
                // The cases are taken in order. An I/O error gives a network error, and a 200 with
                // a body gives the ad. A 200 without a usable body, or a 204, gives no fill. Any
                // other status, for example a 500, gives a server error.
                if (error != null) {
                    result.onFailed(new ComponentError(ComponentError.LOAD_NETWORK_ERROR, "Network error: " + error.getMessage()));
                } else if (code == 200 && body != null) {
                    result.onLoaded(body);
                } else if (code == 200 || code == 204) {
                    result.onFailed(new ComponentError(ComponentError.LOAD_NO_FILL, "No fill"));
                } else {
                    result.onFailed(new ComponentError(ComponentError.LOAD_SERVER_ERROR, "Server error: HTTP " + code));
                }
            }
        });
    }

    /** Reports an event of a shown ad (impression, click, complete, reward, close) to the server. */
    public static void track(DravivanIds ids, JSONObject ad, String event) {
        // Nothing is reported before the first successful init, and the server's answer is
        // ignored.
        if (config == null) {
            return;
        }
        JSONObject request = request(config.appKey);
        try {
            // optString gives an empty requestId when the ad lacks one.
            request.put("unitId", ids.getUnitId()).put("requestId", ad.optString("requestId")).put("event", event);
        } catch (JSONException ignored) {
        }
        AdServer.post("v1/event", request, null);
    }

    /** Opens an ad's link (its landing or ad-choices page) outside the app. */
    public static void openUrl(String url) {
        Context context = AppContextHolder.getInstance().getContext();
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // The new-task flag is needed because the stored context is not an activity.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "no app opens " + url);
        }
    }

    /** The rewarded unit's handler, made on first use; null for an empty unit id. */
    public static synchronized RewardVideoLoadHandler createRewardVideoAd(Context context, String unitId) {
        // An empty or null unit id gives null and leaves the context untouched.
        if (TextUtils.isEmpty(unitId)) {
            return null;
        }
        AppContextHolder.getInstance().setContext(context);
        // Every later call with this unit id returns the same handler, and so the same controller
        // with any ready ad.
        RewardVideoLoadHandler handler = REWARD_HANDLERS.get(unitId);
        if (handler == null) {
            handler = new RewardVideoLoadHandler(new RewardVideoAdController(unitId));
            REWARD_HANDLERS.put(unitId, handler);
        }
        return handler;
    }

    public static synchronized void releaseRewardVideoHandler(String unitId) {
        // The next create for this unit id builds a new controller, and fullScreenAd no longer
        // finds the old one or its ad.
        REWARD_HANDLERS.remove(unitId);
    }

    /** The interstitial unit's controller, made on first use; null for an empty unit id. */
    public static synchronized FullScreenAdController createInterstitialAd(Context context, String unitId) {
        if (TextUtils.isEmpty(unitId)) {
            return null;
        }
        AppContextHolder.getInstance().setContext(context);
        FullScreenAdController controller = INTERSTITIALS.get(unitId);
        if (controller == null) {
            controller = new FullScreenAdController(unitId, FORMAT_INTERSTITIAL);
            INTERSTITIALS.put(unitId, controller);
        }
        return controller;
    }

    public static synchronized void releaseInterstitialAd(String unitId) {
        // As with rewarded handlers, a later create starts a fresh controller.
        INTERSTITIALS.remove(unitId);
    }

    /** The controller whose ad AdActivity shows. */
    public static synchronized FullScreenAdController fullScreenAd(String format, String unitId) {
        // Any format other than rewarded is looked up among interstitials; the result is null when
        // the unit was never created or has been released.
        if (FORMAT_REWARDED.equals(format)) {
            RewardVideoLoadHandler handler = REWARD_HANDLERS.get(unitId);
            return handler == null ? null : handler.controller;
        }
        return INTERSTITIALS.get(unitId);
    }

    private static SharedPreferences settings(Context context) {
        return context.getSharedPreferences(AdServer.SETTINGS, Context.MODE_PRIVATE);
    }

    /** What every request carries: the app, the SDK and the privacy settings. */
    private static JSONObject request(String appKey) {
        // A new object is built for each call, so privacy changes reach every following request; a
        // null gdprConsent or doNotSell is left out.
        JSONObject json = new JSONObject();
        try {
            json.put("appKey", appKey).put("sdkVersion", SDK_VERSION).putOpt("gdprConsent", gdprConsent)
                    .putOpt("doNotSell", doNotSell);
            Context context = AppContextHolder.getInstance().getContext();
            if (context != null) {
                json.put("packageName", context.getPackageName());
                // -1 marks an unset value, and any stored value below 0 is left out as well.
                int coppa = settings(context).getInt(COPPA, -1);
                if (coppa >= 0) {
                    json.put(COPPA, coppa);
                }
            }
        } catch (JSONException ignored) {
        }
        return json;
    }
}
