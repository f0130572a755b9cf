/*
 * Reads the stored TCF string from the default shared preferences. It returns "" when no app
 * context is available or when the key is absent.
 */
package com.talmevex.adsdk.base.common.consent;

import android.content.Context;
import android.preference.PreferenceManager;

import com.talmevex.adsdk.controller.config.AdConfig;

/**
 * The IAB TCF consent string, which a consent tool keeps in the app's default preferences.
 */
public final class TcfConsent {
    public static String getTcfString() {
        Context context = AdConfig.getAppContext();
        if (context == null) {
            return "";
        }
        return PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_TCString", "");
    }
}
