/*
 * Contract between an interstitial and what a renderer produces. show builds the view for a
 * context and tells whether it could, getView returns that view afterwards, and dispatchEvent
 * passes integer event codes in. The nested Listener receives the rendered ad's lifecycle
 * callbacks.
 */
package com.talmevex.adsdk.ad.interstitial.nativead.selector.api;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A renderer's ad as its view shows it.
 */
public interface AdDisplay {

    boolean show(Context context);

    boolean isReady();

    void destroy();

    void pause();

    void dispatchEvent(int event);

    @Nullable
    View getView();

    /**
     * Hears the rendered ad.
     */
    interface Listener {
        boolean isTrackable();

        void onCloseRequested();

        void onDismissed();

        void onAdOpened();

        void onAdClicked();

        void onAdClosed();

        void onAdExpired();

        void onAdFailed();
    }
}
