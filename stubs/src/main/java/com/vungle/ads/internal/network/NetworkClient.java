/*
 * Stand-in for the Vungle SDK's network client: ping() sends GET <apiBaseUrl>ping, where
 * apiBaseUrl is the setting of that name in the SDK's preferences ("vungle_settings"); with no
 * such setting nothing is sent.
 */
package com.vungle.ads.internal.network;

import android.content.Context;
import android.util.Log;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class NetworkClient {
    private final String apiBaseUrl;

    public NetworkClient(Context context) {
        apiBaseUrl = context.getSharedPreferences("vungle_settings", Context.MODE_PRIVATE)
                .getString("apiBaseUrl", null);
    }

    public void ping() {
        if (apiBaseUrl == null) {
            Log.w("Vungle", "ping: no apiBaseUrl");
            return;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(apiBaseUrl + "ping").openConnection();
            Log.i("Vungle", "ping: " + connection.getResponseCode());
            connection.disconnect();
        } catch (IOException failure) {
            Log.w("Vungle", "ping failed: " + failure);
        }
    }
}
