/*
 * The shared base of Pangle ad contents. Each Pangle show, click or dismiss callback is relayed to
 * the listener that getListener returns at that moment, and it is dropped when that listener is
 * null.
 */
package com.velvovik.adapters.pangle;

import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.core.MediationAdBase;

/**
 * A loaded Pangle ad that the SDK tells of its show (the impression), clicks and dismissal; the
 * events reach the ad's listener while one is set.
 */
public abstract class PangleAdContent extends MediationAdBase {

    public void onAdShowed() {
        // Read on each event rather than cached, so that a listener set or cleared after loading
        // takes effect on the next callback.
        MediationAdListener listener = getListener();
        if (listener != null) listener.onAdImpression(this);
    }

    public void onAdClicked() {
        MediationAdListener listener = getListener();
        if (listener != null) listener.onAdClicked(this);
    }

    public void onAdDismissed() {
        MediationAdListener listener = getListener();
        if (listener != null) listener.onAdDismissed(this);
    }
}
