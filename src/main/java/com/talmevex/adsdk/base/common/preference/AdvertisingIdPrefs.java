/*
 * Reads the advertising id and limit-tracking flag from the system's secure settings into an
 * AdvertisingIdInfo, in the same string form AdvertisingIdFile produces.
 */
package com.talmevex.adsdk.base.common.preference;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import com.talmevex.adsdk.base.common.AdvertisingIdInfo;

/**
 * The advertising id and limit-tracking flag that the system settings hold.
 */
public final class AdvertisingIdPrefs {
    public static AdvertisingIdInfo load(Context context) {
        if (context == null) {
            return AdvertisingIdInfo.EMPTY;
        }
        ContentResolver resolver = context.getContentResolver();
        String id = Settings.Secure.getString(resolver, "advertising_id");
        // A missing setting reads as 0, and the flag is passed on as text, so a stored 1 becomes
        // "1".
        int limited = Settings.Secure.getInt(resolver, "limit_ad_tracking", 0);
        return new AdvertisingIdInfo(id == null ? "" : id, String.valueOf(limited));
    }
}
