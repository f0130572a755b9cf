/*
 * Holds an advertising ID, its limit-ad-tracking flag as text and the time it was fetched, and
 * round-trips them through PrefsStore. save writes the toString text under a key, fromJson reads
 * the same three keys back, and isExpired compares the stored time against one EXPIRY_UNIT in
 * milliseconds.
 */
package com.talmevex.adsdk.base.common;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.talmevex.adsdk.base.common.prefs.PrefsStore;
import com.talmevex.adsdk.base.common.utils.Durations;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdvertisingIdInfo {
    /**
     * Shared fallback returned by fromJson; it is built by the private constructor, so its time
     * stays 0 and isExpired reports it as expired.
     */
    public static final AdvertisingIdInfo EMPTY = new AdvertisingIdInfo();
    public String advertisingId = "";
    public String limitAdTracking = "";
    private long lastUpdateTime;

    public AdvertisingIdInfo(@NonNull String advertisingId, String limitAdTracking) {
        this.advertisingId = advertisingId;
        this.limitAdTracking = limitAdTracking;
        this.lastUpdateTime = System.currentTimeMillis();
    }

    public boolean isExpired() {
        long duration = Durations.EXPIRY_UNIT.toMillis(1);
        // Math.abs means a clock set back by more than one unit also counts as expired.
        return Math.abs(System.currentTimeMillis() - lastUpdateTime) > duration;
    }

    public void save(String key) {
        PrefsStore.write(key, toString());
    }

    public static AdvertisingIdInfo fromJson(String key) {
        AdvertisingIdInfo info;

        String data = PrefsStore.read(key);
        // Missing data or text that is not a JSON object yields the shared EMPTY instance, while
        // absent keys read as empty strings or 0.
        if (!TextUtils.isEmpty(data)) {
            info = new AdvertisingIdInfo();
            JSONObject cacheJson;
            try {
                cacheJson = new JSONObject(data);
            } catch (JSONException e) {
                return EMPTY;
            }
            info.advertisingId = cacheJson.optString("advertisingId");
            info.lastUpdateTime = cacheJson.optLong("lastUpdateTime");
            info.limitAdTracking = cacheJson.optString("isLimitAdTrackingEnabled");
        } else {
            info = EMPTY;
        }

        return info;
    }

    @Override
    public String toString() {
        return "{" +
                "advertisingId='" + advertisingId + '\'' +
                ", isLimitAdTrackingEnabled='" + limitAdTracking + '\'' +
                ", lastUpdateTime=" + lastUpdateTime +
                '}';
    }

    private AdvertisingIdInfo() { }
}
