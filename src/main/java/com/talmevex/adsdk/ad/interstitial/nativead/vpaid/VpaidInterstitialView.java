/*
 * Shows a VPAID interstitial inside the rich layout's media container. setupContent builds a
 * JavaScript-enabled WebView whose client is given the creative's cached resource path and sends
 * wrapper commands back to onCommand. The page is loaded with the creative URL as its base, so its
 * relative script and frame sources resolve against that URL. onCommand turns each command into
 * completion, a click report, a close or state 5, and always answers the wrapper afterwards.
 * release destroys the web view after the parent's cleanup.
 */
package com.talmevex.adsdk.ad.interstitial.nativead.vpaid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmevex.adsdk.R;
import com.talmevex.adsdk.ad.interstitial.nativead.AdStyleConfig;
import com.talmevex.adsdk.ad.interstitial.nativead.InterstitialRichVideoAd;
import com.talmevex.adsdk.api.nativead.NativeAdDelegate;
import com.talmevex.adsdk.inner.vpaid.VpaidWebViewClient;
import com.talmevex.adsdk.inner.webview.BaseWebViewClient;

import java.util.Map;

/**
 * A VPAID interstitial: the cached creative script runs in a web view, wrapped by the VPAID
 * wrapper; the wrapper's vpaid:// commands drive the ad (completion, click, close).
 */
public class VpaidInterstitialView extends InterstitialRichVideoAd implements BaseWebViewClient.CommandListener {

    /**
     * The page: the wrapper script, and the creative in its frame, started once the frame loads.
     */
    private static final String PAGE = "<!DOCTYPE html><html><body style=\"margin:0\">"
            + "<script src=\"vpaid.js\"></script>"
            + "<iframe id=\"frame\" src=\"vpaid_iframe.html\" style=\"border:0;width:100vw;height:100vh\"></iframe>"
            + "<script>document.getElementById('frame').onload = function() {"
            + " var w = this.contentWindow;"
            + " window.vpaidWrapper = new VPAIDWrapper(w.getVPAIDAd(), document.body, w.document.getElementById('slot'), null);"
            + " vpaidWrapper.handshakeVersion('2.0');"
            + " vpaidWrapper.initAd(window.innerWidth, window.innerHeight, 'normal', -1, {});"
            + " vpaidWrapper.startAd(); };</script></body></html>";

    @Nullable
    protected AdStyleConfig config;
    @Nullable
    protected WebView webView;

    public VpaidInterstitialView(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public int getAdType() {
        // Type 2 matches NativeInterstitialAd.isVpaid and is also the source that onCommand
        // reports with clicks.
        return 2;
    }

    @Override
    public void initStyleConfig() {
        super.initStyleConfig();
        // Taken after super.initStyleConfig has run, so it holds the style the parent has set up.
        config = styleConfig;
    }

    public final boolean isValidVpaid() {
        // Requires the VPAID type and a creative already cached on the device.
        return interstitialAd.isVpaid() && interstitialAd.getNativeAd().hasLocalResource();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void setupContent() {
        super.setupContent();
        ViewGroup container = rootView == null ? null : (ViewGroup) rootView.findViewById(R.id.inter_media_container);
        // Without the container or a valid cached creative nothing is added, and webView stays
        // null, which release accepts.
        if (container == null || !isValidVpaid()) {
            return;
        }
        NativeAdDelegate info = interstitialAd.getNativeAd();
        webView = new WebView(activity);
        // The wrapper and the frame start-up in the page are scripts, so without JavaScript the
        // handshake never runs.
        webView.getSettings().setJavaScriptEnabled(true);
        // The cache path comes from the ad source's resource key, the same key startLoad used to
        // download the creative.
        VpaidWebViewClient client = new VpaidWebViewClient(info.getResourcePath(info.getAdSource().resourceKey));
        client.setCommandListener(this);
        webView.setWebViewClient(client);
        container.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Relative to this base, vpaid.js and vpaid_iframe.html are requested under the creative
        // URL.
        webView.loadDataWithBaseURL(info.getCreativeUrl(), PAGE, "text/html", "UTF-8", null);
    }

    /**
     * The wrapper's commands: the end of the creative completes the ad, a click-through opens the
     * ad (and closes it when the style says so), the user's close or skip closes it.
     */
    @Override
    public void onCommand(@NonNull WebView view, @NonNull String command, @NonNull Map<String, String> params) {
        switch (command) {
            case "onAdVideoComplete":
                onContentComplete();
                break;
            case "onAdClickThru":
                // Reports the click with area 1 and this view's ad type as the source, before any
                // close.
                interstitialAd.onClicked(view, 1, getAdType());
                // config is null until initStyleConfig runs; while it is null, a click never
                // closes the ad.
                if (config != null && config.closeOnClick) {
                    close();
                }
                break;
            case "onAdUserClose":
            case "onSkipAd":
            // User close, skip and stop all end the same way.
            case "onStopAd":
                close();
                break;
            case "onAdError":
                // An error only sets state 5; it neither closes nor completes the ad.
                onStateChanged(5);
                break;
            default:
                break;
        }
        // Every command, known or not, is acknowledged. The guard skips the call while the wrapper
        // does not exist yet, as before the frame's onload.
        view.evaluateJavascript("window.vpaidWrapper && vpaidWrapper.nativeCallComplete()", null);
    }

    @Override
    public void release() {
        super.release();
        if (webView != null) {
            // Runs after the parent's release; the field is set to null so a second release leaves
            // it alone.
            webView.destroy();
            webView = null;
        }
    }
}
