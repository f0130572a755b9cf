/*
 * Picks one renderer for a native interstitial and forwards the display calls to it. The
 * constructor looks for a render listener, first on the ad and then on the render hosts. It builds
 * an MRAID renderer from a valid secondary listener or, failing that, a video renderer from a
 * valid primary one. ready records whether a renderer was built; while it is false, dispatchEvent,
 * getView, show and isReady do nothing or return null or false, but destroy and pause still reach
 * any delegate. The two inner classes turn renderer callbacks into numbered events on one shared
 * dispatcher.
 */
package com.talmevex.adsdk.ad.interstitial.nativead.selector;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmevex.adsdk.ad.interstitial.nativead.selector.api.AdDisplay;
import com.talmevex.adsdk.ad.interstitial.nativead.selector.api.AdRenderer;
import com.talmevex.adsdk.ad.interstitial.nativead.selector.api.VideoAdDisplay;
import com.talmevex.adsdk.ad.interstitial.nativead.selector.renderer.MraidAdRenderer;
import com.talmevex.adsdk.ad.interstitial.nativead.selector.renderer.VideoAdRenderer;
import com.talmevex.adsdk.api.Ad;
import com.talmevex.adsdk.api.core.AdInfo;
import com.talmevex.adsdk.api.config.AdLoaderConfig;
import com.talmevex.adsdk.api.nativead.NativeAdDelegate;
import com.talmevex.adsdk.inner.render.ad.model.RenderHost;
import com.talmevex.adsdk.inner.render.ad.model.RenderSettings;
import com.talmevex.adsdk.inner.view.NativeViewController;

public final class NativeAdSelector implements AdDisplay, VideoAdDisplay {
    @Nullable
    public AdRenderer delegate;
    public boolean ready;
    /**
     * Shared by both forwarders: opened 0, clicked 1, closed 2, failed 5 and expired 6 go through
     * onEvent, and video start 3 and end 4 go through onVideoEvent.
     */
    final AdRenderer.EventDispatcher eventForwarder = new AdRenderer.EventDispatcher();

    public NativeAdSelector(
            boolean ready, @NonNull Ad splashAd, @NonNull AdLoaderConfig config, @NonNull AdInfo adInfo,
            @Nullable NativeViewController nativeViewController,
            @Nullable RenderSettings renderSettings1) {
        // Only ad types 1 and 2 get a renderer. When the ready argument is true or the type is
        // anything else, the constructor stops here: delegate stays null, the ready field keeps
        // its default false, and onRendererCreated is not called.
        if (ready || !(adInfo.getType() == 1 || adInfo.getType() == 2)) {
            return;
        }

        RenderHost.RenderListener primaryListener = null;
        RenderHost.RenderListener secondaryListener = null;
        if (splashAd instanceof NativeAdDelegate) {
            NativeAdDelegate nativeAdDelegate = (NativeAdDelegate) splashAd;
            secondaryListener = nativeAdDelegate.getSecondaryListener();
            primaryListener = nativeAdDelegate.getPrimaryListener();
        }
        // Fall back to the render hosts when the ad itself has no usable listener
        if ((primaryListener == null || !primaryListener.isValid())
                && (secondaryListener == null || !secondaryListener.isValid()) && renderSettings1 != null) {
            // Each host is tried in order. Its parsed primary listener wins at once if valid;
            // otherwise its secondary listener is read, and the loop stops at the first valid one.
            // Both variables are overwritten by each host scanned.
            for (RenderHost host : renderSettings1.renderHosts) {
                if (host != null) {
                    primaryListener = RenderHost.parsePrimaryListener(host.primaryData);
                    if (primaryListener != null && primaryListener.isValid()) {
                        break;
                    }
                    secondaryListener = host.getSecondaryListener();
                    if (secondaryListener != null && secondaryListener.isValid()) {
                        break;
                    }
                }
            }
        }
        // A valid secondary listener takes precedence, so when both are valid the MRAID renderer
        // is built and the primary is ignored. Example: a host with a valid primary breaks the
        // loop before its secondary is read, so that host yields the video renderer.
        if (secondaryListener != null && secondaryListener.isValid()) {
            this.delegate = new MraidAdRenderer(splashAd, adInfo, nativeViewController, renderSettings1,
                    secondaryListener, new EventForwarderA((byte) 0));
        }
        if (this.delegate == null && primaryListener != null && primaryListener.isValid()) {
            this.delegate = new VideoAdRenderer(splashAd, adInfo, nativeViewController, renderSettings1,
                    new EventForwarderB((byte) 0));
        }
        this.ready = this.delegate != null;
        // Reached on every path that passes the type check, whether or not a renderer was built.
        config.onRendererCreated();
    }

    @Override
    public final void dispatchEvent(int event) {
        if (!this.ready) {
            return;
        }
        if (this.delegate != null) {
            this.delegate.dispatchEvent(event);
        }
    }

    @Nullable
    @Override
    public final View getView() {
        if (!this.ready) {
            return null;
        }
        AdRenderer renderer = this.delegate;
        return renderer != null ? renderer.getView() : null;
    }

    @Override
    public final boolean show(Context context) {
        if (!this.ready) {
            return false;
        }
        AdRenderer renderer = this.delegate;
        return renderer != null ? renderer.show(context) : false;
    }

    @Override
    public final boolean isReady() {
        // Both the ready flag and a delegate are required. With a null delegate the result stays
        // false; otherwise the renderer's own readiness decides.
        boolean result = this.ready;
        boolean fallback = false;
        if (!result) {
            return false;
        }
        AdRenderer renderer = this.delegate;
        result = fallback;
        if (renderer != null) {
            result = renderer.isReady();
        }
        return result;
    }

    @Override
    public final void destroy() {
        // Not gated by ready, and neither the delegate reference nor ready is cleared after the
        // renderer is destroyed.
        if (this.delegate != null) {
            this.delegate.destroy();
            return;
        }
    }

    @Override
    public final void pause() {
        if (this.delegate != null) {
            this.delegate.pause();
        }
    }


    /**
     * Listener handed to the MRAID renderer. It reports itself trackable, ignores close requests
     * and dismissal, and forwards only lifecycle events.
     */
    public final class EventForwarderA implements AdDisplay.Listener {
        private EventForwarderA() {
        }

        @Override
        public final boolean isTrackable() {
            return true;
        }

        @Override
        public final void onCloseRequested() {
        }

        @Override
        public final void onDismissed() {
        }

        @Override
        public final void onAdOpened() {
            NativeAdSelector.this.eventForwarder.onEvent(0);
        }

        @Override
        public final void onAdClicked() {
            NativeAdSelector.this.eventForwarder.onEvent(1);
        }

        @Override
        public final void onAdClosed() {
            NativeAdSelector.this.eventForwarder.onEvent(2);
        }

        @Override
        public final void onAdExpired() {
            NativeAdSelector.this.eventForwarder.onEvent(6);
        }

        @Override
        public final void onAdFailed() {
            NativeAdSelector.this.eventForwarder.onEvent(5);
        }

        /**
         * The byte argument is ignored; it only gives the outer class access to the private
         * constructor.
         */
        public EventForwarderA(byte by) {
            this();
        }
    }

    /**
     * Playback listener for the video renderer. Start and end use the video event channel, while
     * an error maps to the same code 5 and a skip to the same code 6 that the MRAID listener uses
     * for failure and expiry.
     */
    public final class EventForwarderB implements VideoAdDisplay.PlaybackListener {
        private EventForwarderB() {
        }

        @Override
        public final void onPlaybackStarted() {
            NativeAdSelector.this.eventForwarder.onVideoEvent(3);
        }

        @Override
        public final void onPlaybackEnded() {
            NativeAdSelector.this.eventForwarder.onVideoEvent(4);
        }

        @Override
        public final void onPlaybackError() {
            NativeAdSelector.this.eventForwarder.onEvent(5);
        }

        @Override
        public final void onPlaybackSkipped() {
            NativeAdSelector.this.eventForwarder.onEvent(6);
        }

        public EventForwarderB(byte by) {
            this();
        }
    }

}
