/*
 * Intercepts an ad page's navigations. A navigation with the vpaid scheme becomes a command name
 * and a parameter map for the listener, and every other navigation loads as usual. A lost renderer
 * is reported as handled, and subclasses get a one-argument hook for that case.
 */
package com.talmevex.adsdk.inner.webview;

import android.net.Uri;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmevex.adsdk.base.common.log.Logger;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The web view client of ad pages: the page's commands to the SDK come as vpaid://command?key=value
 * navigations, which go to the command listener instead of loading.
 */
public class BaseWebViewClient extends WebViewClient {

    public static final String COMMAND_SCHEME = "vpaid";

    public interface CommandListener {
        void onCommand(@NonNull WebView view, @NonNull String command, @NonNull Map<String, String> params);
    }

    @Nullable
    private CommandListener commandListener;

    public final void setCommandListener(@Nullable CommandListener listener) {
        commandListener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        // The comparison is exact and case-sensitive, so only a scheme written as vpaid counts as
        // a command.
        if (!COMMAND_SCHEME.equals(uri.getScheme())) {
            return false;
        }
        Map<String, String> params = new LinkedHashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        if (commandListener != null) {
            // A command URL with no host gives the command string null.
            commandListener.onCommand(view, String.valueOf(uri.getHost()), params);
        }
        // This is true even without a listener, so a command URL never loads as a page.
        return true;
    }

    @Override
    public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        onRenderProcessGone(detail);
        // Returning true marks the loss as handled, so the WebView does not end the app's process;
        // subclasses override the one-argument method instead.
        return true;
    }

    /**
     * The page's renderer is gone; the page stays blank.
     */
    public void onRenderProcessGone(RenderProcessGoneDetail detail) {
        Logger.log(2, "WebView", "render process gone");
    }
}
