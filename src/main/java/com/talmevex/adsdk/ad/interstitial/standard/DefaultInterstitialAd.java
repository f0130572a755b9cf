/*
 * Keeps all of NativeInterstitialAd's loading and showing but always picks the rich layout
 * controller, so VPAID and video creatives also skip their own controllers.
 */
package com.talmevex.adsdk.ad.interstitial.standard;

import androidx.annotation.NonNull;

import com.talmevex.adsdk.ad.interstitial.nativead.InterstitialRichVideoAd;
import com.talmevex.adsdk.ad.interstitial.nativead.NativeInterstitialAd;
import com.talmevex.adsdk.api.core.AdContext;
import com.talmevex.adsdk.controller.view.AdViewController;

/**
 * The default interstitial: whatever its creative, it is shown by the static layout.
 */
public final class DefaultInterstitialAd extends NativeInterstitialAd {

    public DefaultInterstitialAd(@NonNull AdContext adContext) {
        super(adContext);
    }

    @Override
    public Class<? extends AdViewController<?>> getViewControllerClass() {
        return InterstitialRichVideoAd.class;
    }
}
