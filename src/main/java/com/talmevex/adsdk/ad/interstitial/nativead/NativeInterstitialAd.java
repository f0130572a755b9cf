/*
 * Represents a native interstitial and picks, from the creative's ad type, the view controller
 * class that shows it. Type 2 gets the VPAID view, any other type except 1 gets the video view,
 * and type 1 gets the rich layout. Loading first builds a NativeAdSelector for the creative's
 * renderer and then defers to the holder's cache download. Showing hands this ad to AdManager on
 * the main thread.
 */
package com.talmevex.adsdk.ad.interstitial.nativead;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmevex.adsdk.ad.AdManager;
import com.talmevex.adsdk.ad.interstitial.nativead.selector.NativeAdSelector;
import com.talmevex.adsdk.ad.interstitial.nativead.vpaid.VpaidInterstitialView;
import com.talmevex.adsdk.ad.nativead.NativeAdHolder;
import com.talmevex.adsdk.api.AdLoader;
import com.talmevex.adsdk.api.core.AdContext;
import com.talmevex.adsdk.api.interstitial.InstlAd;
import com.talmevex.adsdk.base.common.thread.MainThreadExecutor;
import com.talmevex.adsdk.controller.view.AdViewController;
import com.talmevex.adsdk.inner.tracker.AdViewTracker;

/**
 * The native interstitial: shown in the ad activity by the view its creative needs.
 */
public class NativeInterstitialAd extends NativeAdHolder<InstlAd> implements InstlAd {

    @Nullable
    public ButtonDelays buttonDelays;
    /**
     * Created with the object, so every instance has its own tracker holding this ad.
     */
    public final AdViewTracker clickTracker = new AdViewTracker(this);
    @Nullable
    public NativeAdSelector adSelector;

    public NativeInterstitialAd(@NonNull AdContext adContext) {
        super(adContext);
    }

    /**
     * Picks the renderer for the creative's markup, then caches the creative.
     */
    @Override
    public void startLoad(@NonNull AdLoader.Listener<InstlAd> listener) {
        // Built before super.startLoad, so the selector already exists when the loader's listener
        // hears of the load.
        adSelector = new NativeAdSelector(false, this, adContext.config, adContext.adInfo, null, getNativeAd().getRenderer());
        super.startLoad(listener);
    }

    /**
     * A video or a VPAID creative (which plays one).
     */
    public boolean hasVideo() {
        // Every type other than 1 counts as video, so type 2 (VPAID) counts as video too.
        return getNativeAd().getAdType() != 1;
    }

    public boolean isVpaid() {
        return getNativeAd().getAdType() == 2;
    }

    public Class<? extends AdViewController<?>> getViewControllerClass() {
        // VPAID is checked first because hasVideo is also true for it; in the other order, VPAID
        // creatives would get the plain video view.
        if (isVpaid()) {
            return VpaidInterstitialView.class;
        }
        return hasVideo() ? InterstitialVideoAd.class : InterstitialRichVideoAd.class;
    }

    /**
     * Opens the ad activity, in a task of its own.
     */
    @Override
    public void show() {
        MainThreadExecutor.execute(2, new Runnable() {
            @Override
            public void run() {
                // Uses the application context held by the ad context, not an activity.
                AdManager.show(adContext.appContext, NativeInterstitialAd.this);
            }
        });
    }
}
