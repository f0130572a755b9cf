/*
 * Sends a JSON body by POST to a path under the server URL stored in the SDK's preferences. The
 * work runs on a shared thread pool, and the status, the parsed answer and any I/O error go to a
 * callback on the main thread. DravivanSDKManager uses it for init, ad requests and events, and
 * LoadedNativeAd borrows its executor and main-thread handler to fetch images.
 */
package com.vallania.sdk.base.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's client of its ad server: a JSON POST off the main thread, answered on it. The server's
 * base URL is a setting: "server_url" in the SDK's settings store (SharedPreferences "vallania_sdk").
 */
public final class AdServer {
    public static final String SETTINGS = "vallania_sdk";
    public static final String SERVER_URL = "server_url";
    /**
     * This pool is shared with LoadedNativeAd's image fetches, and a cached pool adds threads as
     * requests pile up.
     */
    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** code is the HTTP status (0 on a network error); body is null when the answer has none. */
    public interface Callback {
        void onResponse(int code, JSONObject body, IOException error);
    }

    private AdServer() {
    }

    public static void post(final String path, final JSONObject request, final Callback callback) {
        // The context is read on the caller's thread, so it must be set by init or a privacy
        // setting before the call.
        final Context context = AppContextHolder.getInstance().getContext();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                int code = 0;
                JSONObject body = null;
                IOException error = null;
                try {
                    // The base is joined to the path with no separator, so it must end with the
                    // slash that paths like v1/init lack; a missing URL or context fails as an I/O
                    // error with code 0.
                    String base = context == null ? null
                            : context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getString(SERVER_URL, null);
                    if (base == null) {
                        throw new IOException("no server_url in the settings");
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(base + path).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestProperty("Content-Type", "application/json");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(request.toString().getBytes(StandardCharsets.UTF_8));
                    }
                    code = connection.getResponseCode();
                    // Statuses of 400 and above are read from the error stream, which may be null;
                    // read() turns that into an empty body.
                    InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                    String text = read(in);
                    connection.disconnect();
                    // An empty answer, as with a 204, gives a null body.
                    body = text.isEmpty() ? null : new JSONObject(text);
                } catch (IOException e) {
                    error = e;
                } catch (JSONException e) {
                    body = null;
                }
                // Callers that ignore the answer, such as event reports, pass null, and then
                // nothing is posted.
                if (callback != null) {
                    final int c = code;
                    final JSONObject b = body;
                    final IOException e = error;
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(c, b, e);
                        }
                    });
                }
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // The loop ends when read() returns -1 at the end of the stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8").trim();
    }
}
