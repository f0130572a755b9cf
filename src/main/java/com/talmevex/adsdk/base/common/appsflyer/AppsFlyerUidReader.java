/*
 * Fetches the AppsFlyer UID by reflection, so the library only has to be present at runtime, and
 * caches the result in static state.
 */
package com.talmevex.adsdk.base.common.appsflyer;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

public final class AppsFlyerUidReader {

    private static String cachedUid = "";
    private static boolean reflectionEnabled = true;

    @NonNull
    public static String getAppsFlyerUid(@NonNull Context context) {
        // A lookup runs only while nothing is cached and no earlier attempt threw. Any exception,
        // such as the class being absent, stops all later attempts, while a non-String result
        // leaves the cache empty so the next call tries again.
        if (TextUtils.isEmpty(cachedUid) && reflectionEnabled) {
            try {
                Class<?> appsFlyerLibClass = Class.forName("com.appsflyer.AppsFlyerLib");
                Object appsFlyerLibInstance = appsFlyerLibClass.getMethod("getInstance").invoke(null);
                Object object = appsFlyerLibClass.getMethod("getAppsFlyerUID", Context.class).invoke(appsFlyerLibInstance, context);
                if (object instanceof String) {
                    cachedUid = (String) object;
                }
            } catch (Exception e) {
                reflectionEnabled = false;
            }
            return cachedUid;
        } else {
            return cachedUid;
        }
    }
}
