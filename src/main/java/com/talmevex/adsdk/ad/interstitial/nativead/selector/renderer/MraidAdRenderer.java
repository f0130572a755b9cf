/*
 * Turns an ad's HTML markup into a WebView and forwards a few event codes to an
 * AdDisplay.Listener. The markup comes from a RenderListener, which also decides whether the
 * renderer is ready. show builds the web view only when ready and then reports the ad as opened.
 * Event 1 maps to a click and event 2 to a close; any other code is ignored.
 */
package com.talmevex.adsdk.ad.interstitial.nativead.selector.renderer;

import android.content.Context;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.talmevex.adsdk.ad.interstitial.nativead.selector.api.AdDisplay;
import com.talmevex.adsdk.ad.interstitial.nativead.selector.api.AdRenderer;
import com.talmevex.adsdk.api.Ad;
import com.talmevex.adsdk.api.core.AdInfo;
import com.talmevex.adsdk.inner.mraid.MraidController;
import com.talmevex.adsdk.inner.render.ad.model.RenderHost;
import com.talmevex.adsdk.inner.render.ad.model.RenderSettings;
import com.talmevex.adsdk.inner.view.NativeViewController;

/**
 * Renders an ad's HTML (MRAID) markup in a web view.
 */
public final class MraidAdRenderer extends AdRenderer {

    @Nullable
    public MraidController mraidController;
    @Nullable
    private final RenderHost.RenderListener markup;
    @Nullable
    private final AdDisplay.Listener listener;

    public MraidAdRenderer(Ad ad, AdInfo adInfo, @Nullable NativeViewController viewController, @Nullable RenderSettings settings,
            @Nullable RenderHost.RenderListener markup, @Nullable AdDisplay.Listener listener) {
        super(ad, adInfo, viewController, settings);
        this.markup = markup;
        this.listener = listener;
    }

    @Override
    public boolean isReady() {
        // Not ready without a render listener, or when that listener reports its markup as
        // invalid.
        return markup != null && markup.isValid();
    }

    @Override
    public boolean show(Context context) {
        // This check guarantees that markup is non-null when it is read below.
        if (!isReady()) {
            return false;
        }
        WebView webView = new WebView(context);
        // A null base URL loads the markup with no origin, so relative links in it have nothing to
        // resolve against.
        webView.loadDataWithBaseURL(null, markup.markup, "text/html", "UTF-8", null);
        adView = webView;
        if (listener != null) {
            // Fires as soon as the view has been created, not when it is laid out or visible.
            listener.onAdOpened();
        }
        return true;
    }

    @Override
    public void dispatchEvent(int event) {
        if (listener == null) {
            return;
        }
        if (event == 1) {
            listener.onAdClicked();
        } else if (event == 2) {
            listener.onAdClosed();
        }
    }
}
