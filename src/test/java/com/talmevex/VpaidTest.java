package com.talmevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talmevex.adsdk.R;
import com.talmevex.adsdk.ad.AdActivity;
import com.talmevex.adsdk.api.reward.RwdAd;
import com.talmevex.adsdk.base.common.utils.IoUtils;

import org.junit.Test;

import java.time.Duration;
import java.util.Collections;

public class VpaidTest extends TalmevexTestSupport {

    @Test
    public void webViewGetsTheWrapperAndCreativeAndItsCommandsReachTheRewardView() throws Exception {
        server.ad("vpaid", ad("vpaid", 3).put("vpaid", server.file("c.js", "function getVPAIDAd() {}")));
        RwdAd ad = (RwdAd) load("vpaid", 3);
        ad.setAdListener(listener());
        ad.show();
        AdActivity activity = launchAd();
        ViewGroup container = activity.findViewById(R.id.inter_media_container);
        // The WebView is expected to be the last view added to the media container.
        WebView webView = (WebView) container.getChildAt(container.getChildCount() - 1);
        WebViewClient client = webView.getWebViewClient();
        String base = server.baseUrl() + "media/";

        // vpaid.js is answered with a script containing VPAIDWrapper, and vpaid_iframe.html is
        // answered as text/html.
        assertTrue(IoUtils.readStreamToString(client.shouldInterceptRequest(webView, base + "vpaid.js").getData()).contains("VPAIDWrapper"));
        assertEquals("text/html", client.shouldInterceptRequest(webView, base + "vpaid_iframe.html").getMimeType());
        // vpaid_creative.js returns the creative exactly as the server served it.
        assertEquals("function getVPAIDAd() {}",
                IoUtils.readStreamToString(client.shouldInterceptRequest(webView, base + "vpaid_creative.js").getData()));
        // Null leaves any other URL for the WebView to load by itself.
        assertNull(client.shouldInterceptRequest(webView, base + "other.js"));

        // true means the client took the URL as a command. During the countdown that command must
        // not finish the activity.
        assertTrue(client.shouldOverrideUrlLoading(webView, "vpaid://onAdUserClose"));
        assertFalse("the reward view keeps the ad until its countdown ends", activity.isFinishing());
        // Idling 16 seconds passes the countdown, so the repeated close command finishes the
        // activity and rewards once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        client.shouldOverrideUrlLoading(webView, "vpaid://onAdUserClose");
        assertTrue(activity.isFinishing());
        assertEquals(1, Collections.frequency(heard, "rewarded"));
    }
}
