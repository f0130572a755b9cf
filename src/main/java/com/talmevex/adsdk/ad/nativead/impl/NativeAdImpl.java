/*
 * Native ad holder whose main-thread destroy runs the parent cleanup, then marks itself destroyed.
 */
package com.talmevex.adsdk.ad.nativead.impl;

import androidx.annotation.NonNull;

import com.talmevex.adsdk.ad.nativead.NativeAdHolder;
import com.talmevex.adsdk.api.core.AdContext;

public final class NativeAdImpl extends NativeAdHolder {
    public NativeAdImpl(@NonNull AdContext adContext) {
        super(adContext);
    }

    @Override
    public final void destroyInMainThread() {
        super.destroyInMainThread();
        // Parent cleanup runs on every call; this check only keeps the flag set once.
        if (this.destroyed) {
            return;
        }
        this.destroyed = true;
    }
}
