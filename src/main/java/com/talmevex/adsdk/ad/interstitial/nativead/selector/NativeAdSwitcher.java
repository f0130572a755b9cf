/*
 * Wraps one MRAID renderer for a native interstitial and exposes it as an ad display, plus hooks
 * for close requests and dismissal. Each constructor builds a renderer object even when the ad is
 * unsupported, so implementation is never null. enabled then decides whether show and isReady
 * reach the renderer, while destroy, pause, getView and dispatchEvent always do. Renderer
 * callbacks come back through ListenerForwarder, which runs closeAction, notifies the
 * DismissListener or emits numbered events on the shared dispatcher.
 */
package com.talmevex.adsdk.ad.interstitial.nativead.selector;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmevex.adsdk.ad.interstitial.nativead.selector.api.AdDisplay;
import com.talmevex.adsdk.ad.interstitial.nativead.selector.api.AdRenderer;
import com.talmevex.adsdk.ad.interstitial.nativead.selector.renderer.MraidAdRenderer;
import com.talmevex.adsdk.api.Ad;
import com.talmevex.adsdk.api.core.AdInfo;
import com.talmevex.adsdk.api.config.AdLoaderConfig;
import com.talmevex.adsdk.api.nativead.NativeAdDelegate;
import com.talmevex.adsdk.inner.mraid.MraidController;
import com.talmevex.adsdk.inner.render.ad.model.RenderHost;
import com.talmevex.adsdk.inner.render.ad.model.RenderSettings;
import com.talmevex.adsdk.inner.view.NativeViewController;

public final class NativeAdSwitcher implements AdDisplay {
    @NonNull
    public final MraidAdRenderer implementation;
    public final boolean enabled;
    /**
     * Becomes true on the first dispatched event 1 and is never reset in this class.
     */
    public boolean impressed = false;
    final AdRenderer.EventDispatcher forwarder = new AdRenderer.EventDispatcher();
    /**
     * Set by callers and cleared by destroy, so a dismissal after destroy notifies no one.
     */
    public DismissListener listener;
    /**
     * Run when the renderer requests a close; removeCloseAction clears it only if the same
     * instance is passed.
     */
    public Runnable closeAction;

    public NativeAdSwitcher(
            @NonNull Ad ad, @NonNull AdLoaderConfig config, @NonNull AdInfo payload,
            @Nullable NativeViewController inputState, @Nullable RenderSettings settings) {
        NativeAdDelegate prefetchLauncher = null;
        RenderHost.RenderListener displayHost = null;
        if (ad instanceof NativeAdDelegate) {
            prefetchLauncher = (NativeAdDelegate) ad;
            displayHost = prefetchLauncher.getSecondaryListener();
        }
        // Fall back to the render hosts when the ad itself has no usable listener
        if ((displayHost == null || !displayHost.isValid()) && settings != null) {
            for (RenderHost host : settings.renderHosts) {
                if (host != null) {
                    displayHost = host.getSecondaryListener();
                    if (displayHost != null && displayHost.isValid()) {
                        break;
                    }
                }
            }
        }
        boolean hostValid = displayHost != null && displayHost.isValid();
        int type = payload.getType();
        // Needs both a valid listener and type 1 or 2; for example, type 3 with a valid listener
        // still leaves the switcher disabled.
        this.enabled = hostValid && (type == 1 || type == 2);

        if (this.enabled) {
            this.implementation = new MraidAdRenderer(ad, payload, inputState, settings, displayHost,
                    new ListenerForwarder((byte) 0));
        } else {
            // Disabled case: a bare renderer with no view controller, settings, listener or
            // callbacks, which keeps the final field non-null for destroy, pause and getView.
            this.implementation = new MraidAdRenderer(ad, payload, null, null, null, null);
        }
        // Called once from either constructor, whatever value enabled ends up with.
        config.onRendererCreated();
    }

    @Override
    public final boolean show(Context context) {
        if (!this.enabled) {
            return false;
        }
        return this.implementation.show(context);
    }

    @Override
    public final boolean isReady() {
        if (!this.enabled) {
            return false;
        }
        return this.implementation.isReady();
    }

    @Override
    public final void destroy() {
        this.implementation.destroy();
        this.listener = null;
    }

    @Override
    public final void pause() {
        this.implementation.pause();
    }

    @Override
    public final void dispatchEvent(int event) {
        // Event 1 marks the impression before the event is passed on; other codes are only
        // forwarded. Neither step checks enabled.
        if (event == 1) {
            this.impressed = true;
        }
        this.implementation.dispatchEvent(event);
    }

    public final void setMraidController(MraidController controller) {
        this.implementation.mraidController = controller;
    }

    public final void removeCloseAction(Runnable closeAction) {
        // Compares by reference, so an action registered later by someone else is left in place.
        if (this.closeAction == closeAction) {
            this.closeAction = null;
        }
    }

    @Override
    @Nullable
    public final View getView() {
        return this.implementation.adView;
    }

    /**
     * Takes the listener directly and runs no validity check, so enabled depends on the ad type
     * alone. Type 1 or 2 gives a wired renderer; any other type gives the bare one.
     */
    public NativeAdSwitcher(
            @NonNull Ad ad, @NonNull AdLoaderConfig config, @NonNull RenderHost.RenderListener displayHost,
            @NonNull AdInfo payload, @Nullable NativeViewController inputState, @Nullable RenderSettings settings) {
        int type = payload.getType();
        boolean supported = true;
        if (type != 1 && payload.getType() != 2) {
            supported = false;
        }
        this.enabled = supported;
        if (supported) {
            this.implementation = new MraidAdRenderer(ad, payload, inputState, settings, displayHost,
                    new ListenerForwarder((byte) 0));
        } else {
            this.implementation = new MraidAdRenderer(ad, payload, null, null, null, null);
        }
        config.onRendererCreated();
    }

    /**
     * Callbacks from the renderer. Unlike the selector's forwarder, it reports itself not
     * trackable and acts on close requests and dismissal.
     */
    public final class ListenerForwarder implements AdDisplay.Listener {
        private ListenerForwarder() {
        }

        @Override
        public final void onCloseRequested() {
            Runnable action = NativeAdSwitcher.this.closeAction;
            if (action != null) {
                action.run();
            }
        }

        @Override
        public final void onAdOpened() {
            NativeAdSwitcher.this.forwarder.onEvent(0);
        }

        @Override
        public final void onDismissed() {
            DismissListener dismissListener = NativeAdSwitcher.this.listener;
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        }

        @Override
        public final void onAdClosed() {
            NativeAdSwitcher.this.forwarder.onEvent(2);
        }

        @Override
        public final void onAdClicked() {
            NativeAdSwitcher.this.forwarder.onEvent(1);
        }

        @Override
        public final void onAdFailed() {
            NativeAdSwitcher.this.forwarder.onEvent(5);
        }

        @Override
        public final void onAdExpired() {
            NativeAdSwitcher.this.forwarder.onEvent(6);
        }

        @Override
        public final boolean isTrackable() {
            return false;
        }

        public ListenerForwarder(byte by) {
            this();
        }
    }

    public interface DismissListener {
        public void onDismiss();
    }

}
