/*
 * Base class for renderers. It holds the ad, its info, an optional view controller and optional
 * settings, and keeps the view that show produces in adView so that getView can return it.
 * Subclasses supply isReady, show and dispatchEvent. By default destroy only drops the view
 * reference and pause does nothing.
 */
package com.talmevex.adsdk.ad.interstitial.nativead.selector.api;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.talmevex.adsdk.api.Ad;
import com.talmevex.adsdk.api.core.AdInfo;
import com.talmevex.adsdk.inner.render.ad.model.RenderSettings;
import com.talmevex.adsdk.inner.view.NativeViewController;

/**
 * Renders one ad's markup into a view.
 */
public abstract class AdRenderer implements AdDisplay {

    protected final Ad ad;
    protected final AdInfo adInfo;
    @Nullable
    protected final NativeViewController viewController;
    @Nullable
    protected final RenderSettings settings;
    @Nullable
    public View adView;

    protected AdRenderer(Ad ad, AdInfo adInfo, @Nullable NativeViewController viewController, @Nullable RenderSettings settings) {
        this.ad = ad;
        this.adInfo = adInfo;
        this.viewController = viewController;
        this.settings = settings;
    }

    @Nullable
    @Override
    public View getView() {
        return adView;
    }

    @Override
    public void destroy() {
        // Only the reference is dropped, so getView returns null afterwards; the view itself is
        // not touched.
        adView = null;
    }

    @Override
    public void pause() {
    }

    /**
     * Gathers a rendered ad's events by code: 0 opened, 1 clicked, 2 closed, 3 and 4 the video's
     * start and end, 5 failed, 6 expired or skipped. The last of each kind is kept.
     */
    public static final class EventDispatcher {
        /**
         * -1 means no event of that kind yet; each new event overwrites the last one.
         */
        public int lastEvent = -1;
        public int lastVideoEvent = -1;

        public void onEvent(int event) {
            lastEvent = event;
        }

        public void onVideoEvent(int event) {
            lastVideoEvent = event;
        }
    }

    public abstract boolean show(Context context);
}
