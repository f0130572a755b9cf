/*
 * Bridges Pangle banner load and interaction callbacks to the mediation BannerAdListener. On a
 * successful load it hands the ad to the adapter if that adapter is still reachable, registers
 * itself on the ad for click and show events, and then reports success with the banner view and
 * the layout params given at construction. Load errors are logged and forwarded with a no-fill or
 * internal error type.
 */
package com.ironsource.adapters.pangle.banner;

import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.ironsource.mediationsdk.adunit.adapter.listener.BannerAdListener;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType;
import com.ironsource.mediationsdk.logger.IronLog;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public final class PangleBannerListener implements PAGBannerAdLoadListener, PAGBannerAdInteractionListener {
    /**
     * The adapter is held only weakly, so if it has been collected a loaded ad is not stored on
     * it, but the listener still receives every callback.
     */
    public PangleBannerListener(@NotNull BannerAdListener listener, @NotNull WeakReference<PangleBannerAdapter> adapter, @NotNull FrameLayout.LayoutParams layoutParams) {
        this.listener = listener;
        this.adapter = adapter;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onAdClicked() {
        IronLog.ADAPTER_CALLBACK.verbose();
        listener.onAdClicked();
    }

    @Override
    public void onAdDismissed() {
        // Dismissal is only logged; no close event reaches the mediation listener for banners.
        IronLog.ADAPTER_CALLBACK.verbose();
    }

    @Override
    public void onAdLoaded(@NotNull PAGBannerAd pagBannerAd) {
        IronLog.ADAPTER_CALLBACK.verbose();
        WeakReference<PangleBannerAdapter> weakReference = adapter;
        PangleBannerAdapter pangleBannerAdapter = weakReference.get();
        if (pangleBannerAdapter != null) {
            pangleBannerAdapter.setBannerAd$pangleadapter_release(pagBannerAd);
        }
        // Click and show callbacks reach this object only after this registration, so it has to
        // happen before the view is handed over and shown.
        pagBannerAd.setAdInteractionListener(this);
        listener.onAdLoadSuccess(pagBannerAd.getBannerView(), layoutParams);
    }

    @Override
    public void onAdShowed() {
        IronLog.ADAPTER_CALLBACK.verbose();
        listener.onAdOpened();
    }

    @Override
    public void onError(int errorCode, @NotNull String message) {
        IronLog.ADAPTER_CALLBACK.error(String.format("Failed to load - error code = %s, message = %s", Arrays.copyOf(new Object[]{errorCode, message}, 2)));

        // Pangle error code 20001 is reported as no fill, everything else as internal
        AdapterErrorType adapterErrorType = errorCode == 20001
                ? AdapterErrorType.ADAPTER_ERROR_TYPE_NO_FILL
                : AdapterErrorType.ADAPTER_ERROR_TYPE_INTERNAL;
        // The raw Pangle code and message are passed through unchanged alongside the mapped type.
        listener.onAdLoadFailed(adapterErrorType, errorCode, message);
    }

    private final BannerAdListener listener;

    private final WeakReference<PangleBannerAdapter> adapter;

    private final FrameLayout.LayoutParams layoutParams;
}
