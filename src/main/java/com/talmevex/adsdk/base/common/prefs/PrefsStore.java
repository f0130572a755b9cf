/*
 * Wraps the SDK's private SharedPreferences file with typed getters and setters for config,
 * consent, status and OM SDK version keys. Every call looks the file up again through AdConfig's
 * app context. Before that context exists, reads return their defaults ("" or 0) and writes are
 * silently dropped. The consent getters feed isRestricted, and getToken parses the config that
 * setConfig stored.
 */
package com.talmevex.adsdk.base.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.talmevex.adsdk.controller.config.AdConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's stored settings: the server config, consent statuses, tokens and cached values, in
 * the shared preferences file "talmevex_sdk". A consent status of 2 means consent is missing.
 */
public final class PrefsStore {

    public static final String FILE = "talmevex_sdk";

    private static SharedPreferences prefs() {
        Context context = AdConfig.getAppContext();
        // MODE_PRIVATE keeps the file readable only by this app. The framework caches the instance
        // per file name, so repeated lookups are cheap.
        return context == null ? null : context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String read(String key) {
        SharedPreferences prefs = prefs();
        return prefs == null ? "" : prefs.getString(key, "");
    }

    public static void write(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // apply updates the in-memory values at once and writes to disk in the background, so
            // a following read already sees the new value.
            prefs.edit().putString(key, value).apply();
        }
    }

    private static int readInt(String key, int defaultValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defaultValue : prefs.getInt(key, defaultValue);
    }

    private static long readLong(String key) {
        SharedPreferences prefs = prefs();
        return prefs == null ? 0L : prefs.getLong(key, 0L);
    }

    private static void writeNumber(String key, long value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putLong(key, value).apply();
        }
    }

    public static boolean isRestricted() {
        // Any single missing consent restricts the SDK: with gdpr 1 and ccpa 2 this returns true.
        // Absent keys read as 0 and do not restrict.
        return getGdprStatus() == 2 || getLgpdStatus() == 2 || getCcpaStatus() == 2 || getCoppaStatus() == 2;
    }

    public static int getGdprStatus() {
        return readInt("gdpr", 0);
    }

    public static int getLgpdStatus() {
        return readInt("lgpd", 0);
    }

    public static int getCcpaStatus() {
        return readInt("ccpa", 0);
    }

    public static int getCoppaStatus() {
        return readInt("coppa", 0);
    }

    public static String getConfig() {
        return read("config");
    }

    public static void setConfig(String config) {
        write("config", config);
    }

    public static long getConfigTime() {
        return readLong("config_time");
    }

    public static void setConfigTime(long time) {
        writeNumber("config_time", time);
    }

    public static int getConfigVersion() {
        return readInt("config_version", 0);
    }

    /**
     * The token of the stored server config (AdConfig.parseConfig keeps the config here).
     */
    public static String getToken() {
        try {
            // An empty or non-JSON config throws JSONException and gives "", as does a config
            // without a "token" key.
            return new JSONObject(getConfig()).optString("token", "");
        } catch (JSONException e) {
            return "";
        }
    }

    public static void setStatusCode(int code) {
        // The code is stored with putLong, so any reader of "status_code" must use getLong; getInt
        // on it throws ClassCastException.
        writeNumber("status_code", code);
    }

    public static void setStatusMessage(String message) {
        write("status_message", message);
    }

    public static String getOmSdkVersion() {
        return read("omsdk_version");
    }

    public static void setOmSdkVersion(String version) {
        write("omsdk_version", version);
    }
}
