/*
 * Static helpers over the system connectivity service and the web user agent, each turning a
 * failed lookup into a default value instead of throwing.
 */
package com.talmevex.adsdk.base.common.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebSettings;

public final class DeviceUtils {

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // An active network is not enough: it must also report that it is connected.
        return info != null && info.isConnected();
    }

    /**
     * 0 without a connection, 1 on Wi-Fi, 2 on mobile data, 3 on any other network.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // A connected Wi-Fi network gives 1, while other types such as Ethernet fall through to 3.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 1;
            case ConnectivityManager.TYPE_MOBILE:
                return 2;
            default:
                return 3;
        }
    }

    public static String getUserAgent(Context context) {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (Throwable e) {
            // Falls back to the JVM's http.agent property, and then to "" if that is unset too.
            String agent = System.getProperty("http.agent");
            return agent == null ? "" : agent;
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return manager == null ? null : manager.getActiveNetworkInfo();
        } catch (Exception e) {
            // Failures such as a missing permission give null, which the callers treat as no
            // connection.
            return null;
        }
    }
}
