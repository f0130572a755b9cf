/*
 * Holds the SDK's remote configuration as one shared instance. parseConfig reads a JSON config
 * string, keeps the top-level id, token, state, country and A/B ids, pushes nested sections into
 * the AppSet, thread, timeout, download, event and metric singletons, and caches the raw text in
 * PrefsStore. refresh rebuilds state from that cache, and handleErrorCode clears it for three
 * error codes. Three AdvertisingIdInfo slots start as EMPTY and are reloaded through
 * MainThreadExecutor when expired, using the static appContext, so setAppContext has to be called
 * before a reload runs.
 */
package com.talmevex.adsdk.controller.config;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.talmevex.adsdk.api.config.AdTimeouts;
import com.talmevex.adsdk.base.common.AdvertisingIdInfo;
import com.talmevex.adsdk.base.common.file.AdvertisingIdFile;
import com.talmevex.adsdk.base.common.preference.AdvertisingIdPrefs;
import com.talmevex.adsdk.base.common.prefs.PrefsStore;
import com.talmevex.adsdk.base.common.thread.MainThreadExecutor;
import com.talmevex.adsdk.base.common.utils.Durations;
import com.talmevex.adsdk.base.config.AppSetConfig;
import com.talmevex.adsdk.base.config.CridDownloadConfig;
import com.talmevex.adsdk.base.config.EventConfig;
import com.talmevex.adsdk.base.config.ThreadConfig;
import com.talmevex.adsdk.base.config.TimeoutConfig;
import com.talmevex.adsdk.base.config.Tracker;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdConfig implements AdTimeouts {
    private final static String emptyValue = "";
    /**
     * Static, so it is shared by every AdConfig; the reload tasks read it when they run, not when
     * they are scheduled.
     */
    private static Context appContext = null;
    protected String token;
    protected String country;
    protected String abTestIds;
    protected long configId;
    protected boolean enabled;
    protected String deviceId;
    /**
     * Set from the wall clock when a config is saved or an error code is handled, and from
     * PrefsStore on refresh; 0 means no time, as hasUpdateTime reports.
     */
    protected long lastUpdateTime;
    /**
     * Each slot starts as EMPTY and is replaced by a reload once isExpired is true; prefStore and
     * fallbackStore load from AdvertisingIdPrefs, fileStore from AdvertisingIdFile.
     */
    protected AdvertisingIdInfo prefStore;
    protected AdvertisingIdInfo fallbackStore;
    protected AdvertisingIdInfo fileStore;

    /**
     * Returns false for null or empty input, and for text that is not a JSON object, which fails
     * in the constructor before any field is written. On success it always writes configStr back
     * to the cache; only saved also stamps lastUpdateTime, which is why the cache reload passes
     * false.
     */
    public final boolean parseConfig(String configStr, boolean saved) {
        if (TextUtils.isEmpty(configStr)) {
            return false;
        }
        try {
            JSONObject jSONObject = new JSONObject(configStr);
            this.configId = jSONObject.optLong("config_id", 0);
            this.token = jSONObject.optString("token", emptyValue);
            // A missing state counts as enabled, and only exactly 1 enables, so 0 or 2 disables.
            this.enabled = jSONObject.optInt("state", 1) == 1;
            this.country = jSONObject.optString("country", emptyValue);
            this.abTestIds = jSONObject.optString("abtest_ids", emptyValue);

            AppSetConfig appSetConfig = AppSetConfig.InstanceHolder.get();
            JSONObject appSetJson = jSONObject.optJSONObject("appset_strategy");
            // Each nested section is optional: when it is absent the singleton keeps its previous
            // values, and when it is present every key missing inside it is reset to the default
            // here, e.g. an empty appset_strategy object sets a 3600000 ms interval, one retry and
            // a 60000 ms retry interval.
            if (appSetJson != null) {
                appSetConfig.interval = appSetJson.optInt("appset_interval", 60 * 60 * 1000);
                appSetConfig.retryCount = appSetJson.optInt("appset_retry", 1);
                appSetConfig.retryInterval = appSetJson.optInt("appset_retry_interval", 60 * 1000);
            }

            ThreadConfig threadConfig = ThreadConfig.InstanceHolder.get();
            JSONObject threadJson = jSONObject.optJSONObject("thread");
            if (threadJson != null) {
                threadConfig.adWrapThreads = threadJson.optInt("ad_wrap", 20);
                threadConfig.downloadThreads = threadJson.optInt("download", 20);
                threadConfig.appSetMetricThreads = threadJson.optInt("appset_metric", 20);
                threadConfig.eventTrackThreads = threadJson.optInt("event_track", 20);
            }


            TimeoutConfig timeoutConfig = TimeoutConfig.InstanceHolder.get();
            JSONObject timeoutJson = jSONObject.optJSONObject("timeout");
            if (timeoutJson != null) {
                timeoutConfig.netTimeout = timeoutJson.optInt("net_timeout", 30 * 1000);
                timeoutConfig.adTimeout = timeoutJson.optInt("ad_timeout", 20 * 1000);
            }

            CridDownloadConfig cridDownloadConfig = CridDownloadConfig.InstanceHolder.get();
            JSONObject cridJson = jSONObject.optJSONObject("crid_download");
            if (cridJson != null) {
                cridDownloadConfig.maxVideo = cridJson.optInt("max_video", 20);
                // 3 * 24 * 3600 * 1000L is 259200000 ms, three days.
                cridDownloadConfig.videoExpire = cridJson.optLong("video_expire", 3 * 24 * 3600 * 1000L);
                cridDownloadConfig.maxImage = cridJson.optInt("max_img", 20);
                cridDownloadConfig.imageExpire = cridJson.optLong("img_expire", 3 * 24 * 3600 * 1000L);
            }

            EventConfig eventConfig = EventConfig.InstanceHolder.get();
            JSONObject eventJson = jSONObject.optJSONObject("event");
            if (eventJson != null) {
                eventConfig.eventExpire = eventJson.optLong("event_exp", 60 * 60 * 1000);
                eventConfig.eventRetry = eventJson.optInt("event_retry", 1);
            }


            Tracker tracker = Tracker.InstanceHolder.get();
            // Called even when metric is absent, in which case optJSONObject hands it null.
            tracker.update(jSONObject.optJSONObject("metric"));

            if (saved) {
                PrefsStore.setConfigTime(lastUpdateTime = System.currentTimeMillis());
            }
            PrefsStore.setConfig(configStr);
            return true;
        } catch (JSONException ignored) {
            return false;
        }
    }

    /**
     * Works on fallbackStore, not prefStore: a null slot becomes EMPTY, and an expired one gets a
     * reload from AdvertisingIdPrefs scheduled on MainThreadExecutor. The field is returned at
     * once, so whether the caller sees the reloaded object depends on when that task runs.
     */
    public final AdvertisingIdInfo getPrefStore() {
        if (this.fallbackStore == null) {
            this.fallbackStore = AdvertisingIdInfo.EMPTY;
        }
        if (this.fallbackStore.isExpired()) {
            MainThreadExecutor.execute(0, new Runnable() {
                @Override
                public final void run() {
                    fallbackStore = AdvertisingIdPrefs.load(appContext);
                    fallbackStore.save(emptyValue);
                }
            });
        }
        return this.fallbackStore;
    }

    /**
     * Same steps as getPrefStore, for fileStore and AdvertisingIdFile.
     */
    public final AdvertisingIdInfo getFileStore() {
        if (this.fileStore == null) {
            this.fileStore = AdvertisingIdInfo.EMPTY;
        }
        if (this.fileStore.isExpired()) {
            MainThreadExecutor.execute(0, new Runnable() {
                @Override
                public final void run() {
                    fileStore = AdvertisingIdFile.load(appContext);
                    fileStore.save(emptyValue);
                }
            });
        }
        return this.fileStore;
    }

    // 4 once the app-set interval has passed since the last update, else 5
    public final int getStatusCode() {
        AppSetConfig appSetConfig = AppSetConfig.InstanceHolder.get();
        // Math.abs also treats a stored time far ahead of now as stale. With a one-hour interval,
        // a gap of 2 hours gives 4, a gap of 30 minutes gives 5, and a lastUpdateTime of 0 gives 4
        // whenever now exceeds the interval.
        if (Math.abs(Durations.now() - lastUpdateTime) > appSetConfig.interval) {
            return 4;
        } else {
            return 5;
        }
    }

    /**
     * Checks the slots in the order fallbackStore, prefStore, fileStore, each set to EMPTY if null
     * and reloaded if expired.
     */
    public final void initStores() {
        getPrefStore();
        if (this.prefStore == null) {
            this.prefStore = AdvertisingIdInfo.EMPTY;
        }
        if (this.prefStore.isExpired()) {
            MainThreadExecutor.execute(0, new Runnable() {
                @Override
                public final void run() {
                    prefStore = AdvertisingIdPrefs.load(appContext);
                    prefStore.save(emptyValue);
                }
            });
        }
        getFileStore();
    }

    public final boolean hasUpdateTime() {
        return this.lastUpdateTime != 0;
    }

    public static AdConfig getInstance() {
        return InstanceHolder.get();
    }

    public static ThreadConfig getThreadConfig() {
        return ThreadConfig.InstanceHolder.get();
    }

    public static CridDownloadConfig getCridDownloadConfig() {
        return CridDownloadConfig.InstanceHolder.get();
    }

    public static Tracker getMetricConfig() {
        return Tracker.InstanceHolder.get();
    }

    public static EventConfig getEventConfig() {
        return EventConfig.InstanceHolder.get();
    }


    @Override
    public final long getNetTimeout() {
        return TimeoutConfig.InstanceHolder.get().netTimeout;
    }

    public static int getDownloadThreads() {
        return getThreadConfig().adWrapThreads;
    }

    public final String getAbTestIds() {
        return this.abTestIds;
    }

    public final String getCountry() {
        return this.country;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    private AdConfig() {}

    public AdConfig(byte marker) {
        this();
    }

    public static void setAppContext(@NonNull Context appContext) {
        AdConfig.appContext = appContext;
    }

    public static long getAdTimeout() {
        return TimeoutConfig.InstanceHolder.get().adTimeout;
    }

    /**
     * Reads the token stored in PrefsStore, not the token field that parseConfig fills.
     */
    public static boolean isTokenEmpty() {
        return TextUtils.isEmpty(getToken());
    }

    public static String getToken() {
        return PrefsStore.getToken();
    }

    public static int getConfigVersion() {
        return PrefsStore.getConfigVersion();
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * errorCode is compared against the retry count, so it acts as an attempt number. With
     * retryCount 1 and retryInterval 60000, errorCode 1 with a last attempt 70000 ms ago gives
     * true, 30000 ms ago gives false, and errorCode 2 always gives false. lastAttemptTime must
     * come from SystemClock.elapsedRealtime.
     */
    public static boolean shouldRetry(int errorCode, long lastAttemptTime) {
        if (errorCode <= AppSetConfig.InstanceHolder.get().retryCount) {
            return (SystemClock.elapsedRealtime() - lastAttemptTime) >= AppSetConfig.InstanceHolder.get().retryInterval;
        } else {
            return false;
        }
    }

    private void loadConfigFromCache() {
        String content = PrefsStore.getConfig();
        // A null or empty cache leaves every field and singleton unchanged, because parseConfig
        // returns early.
        parseConfig(TextUtils.isEmpty(content) ? emptyValue : content, false);
    }

    /**
     * Parses the cache, rebuilds and rechecks the three ID slots, then reads lastUpdateTime from
     * PrefsStore last, so the stored time replaces whatever the field held.
     */
    public final void refresh() {
        loadConfigFromCache();
        this.fallbackStore = AdvertisingIdInfo.fromJson(emptyValue);
        this.prefStore = AdvertisingIdInfo.fromJson(emptyValue);
        this.fileStore = AdvertisingIdInfo.fromJson(emptyValue);
        initStores();

        lastUpdateTime = PrefsStore.getConfigTime();
    }

    /**
     * Only codes 100, 101 and 102 are handled: the code and message are stored, the cached config
     * is overwritten with an empty string and reloaded, and lastUpdateTime is set to now, which
     * makes hasUpdateTime true. Any other code changes nothing and returns false.
     */
    public final boolean handleErrorCode(int errorCode, String errorMsg) {
        if (errorCode == 100 || errorCode == 101 || errorCode == 102) {
            PrefsStore.setStatusCode(errorCode);
            PrefsStore.setStatusMessage(errorMsg);
            PrefsStore.setConfig(emptyValue);
            loadConfigFromCache();
            lastUpdateTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    /**
     * The single instance is built when the holder class is initialised, through the byte
     * constructor because the no-argument one is private.
     */
    public static final class InstanceHolder {
        private static final AdConfig instance = new AdConfig((byte) 0);

        public static AdConfig get() {
            return instance;
        }
    }

}
