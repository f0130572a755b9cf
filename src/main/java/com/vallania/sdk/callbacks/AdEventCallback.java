/*
 * Listener base for ad events: every method is empty, so a subclass overrides only what it
 * handles. Each event names its ad by DravivanIds, and the two failure events carry a
 * ComponentError whose code tells the stage.
 */
package com.vallania.sdk.callbacks;

import com.vallania.sdk.ads.nativead.NativeAd;
import com.vallania.sdk.base.common.DravivanIds;
import com.vallania.sdk.flow.model.ComponentError;

/**
 * The events of an ad controller. onAdComplete means the load completed; the native controller
 * hands the loaded ad with it. Every event is a no-op unless overridden.
 */
public abstract class AdEventCallback {
    public void onAdStart(DravivanIds bid) {
    }

    public void onAdComplete(DravivanIds bid) {
    }

    /**
     * The native form of completion; a listener that wants the loaded NativeAd overrides this
     * overload, because the one-argument form receives none.
     */
    public void onAdComplete(DravivanIds bid, NativeAd nativeAd) {
    }

    public void onAdClick(DravivanIds bid) {
    }

    public void onAdClose(DravivanIds bid) {
    }

    public void onAdError(DravivanIds bid, ComponentError adError) {
    }

    public void onAdShow(DravivanIds bid) {
    }

    public void onLeaveApp(DravivanIds bid) {
    }

    public void onShowError(DravivanIds bid, ComponentError adError) {
    }
}
