/*
 * Runs one load per request. It checks that the SDK is initialized, sends a campaign request for a
 * slot built from the request, builds an ad context from the first returned ad and lets `createAd`
 * pick the ad class. Only an ad that is a `NativeAdHolder` goes on to load its creative. Every
 * outcome is reported to `AdEventReporter` and marked on the request before the callback hears of
 * it. The callback is wrapped once in the constructor, so every delivery, success or error, goes
 * through the `ThreadedAdLoadCallback`.
 */
package com.talmevex.adsdk.controller.loader;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmevex.adsdk.Talmevex;
import com.talmevex.adsdk.ad.banner.BannerAdImpl;
import com.talmevex.adsdk.ad.nativead.NativeAdHolder;
import com.talmevex.adsdk.ad.nativead.impl.NativeAdImpl;
import com.talmevex.adsdk.ad.nativead.impl.NativeAdViewImpl;
import com.talmevex.adsdk.ad.reward.RewardAdImpl;
import com.talmevex.adsdk.api.Ad;
import com.talmevex.adsdk.api.AdError;
import com.talmevex.adsdk.api.AdLoadCallback;
import com.talmevex.adsdk.api.AdLoader;
import com.talmevex.adsdk.api.AdRequest;
import com.talmevex.adsdk.api.config.AdLoaderConfig;
import com.talmevex.adsdk.api.core.AdContext;
import com.talmevex.adsdk.api.core.AdInfo;
import com.talmevex.adsdk.api.core.AdUtils;
import com.talmevex.adsdk.api.core.ThreadedAdLoadCallback;
import com.talmevex.adsdk.base.common.DeviceInfo;
import com.talmevex.adsdk.controller.ResponseListener;
import com.talmevex.adsdk.controller.config.AdConfig;
import com.talmevex.adsdk.controller.config.AdSlot;
import com.talmevex.adsdk.controller.request.CampaignRequest;
import com.talmevex.adsdk.inner.report.AdEventReporter;

/**
 * Loads one ad per request: asks the campaign API for the placement's ad, makes the ad object for
 * its type, caches its creative and hands it to the callback on the main thread.
 */
public abstract class AbstractAdLoader implements AdLoader<Ad> {

    @SuppressWarnings("rawtypes")
    private final AdLoadCallback callback;
    @Nullable
    protected final String ext;

    @SuppressWarnings({"rawtypes", "unchecked"})
    public AbstractAdLoader(@Nullable AdLoadCallback callback, @Nullable String ext) {
        // A null callback is wrapped as well, so the rest of the class never checks for null.
        this.callback = new ThreadedAdLoadCallback(callback);
        this.ext = ext;
    }

    /**
     * Reward (type 3) ads, native (type 2) ads and banners (type 4); other types make no ad.
     * A native ad whose creative is a video is shown in its own media view.
     */
    @Nullable
    public Ad createAd(AdContext adContext) {
        AdInfo adInfo = adContext.adInfo;
        // The rewarded check runs before the type switch, so a rewarded ad becomes a
        // `RewardAdImpl` whatever its type.
        if (AdUtils.isRewardedType(adInfo)) {
            return new RewardAdImpl(adContext);
        }
        switch (adInfo.getType()) {
            case 2:
                return adInfo.getVideoUrl() != null ? new NativeAdViewImpl(adContext) : new NativeAdImpl(adContext);
            case 4:
                return new BannerAdImpl(adContext);
            default:
                return null;
        }
    }

    /**
     * Errors, including a load before init (code 700), come to the callback as well.
     */
    public void loadAd(@NonNull final AdRequest request) {
        // Marked before the init check, so a load that fails at once is still recorded as started.
        request.markLoadStarted();
        DeviceInfo deviceInfo = DeviceInfo.getInstance();
        if (!Talmevex.isInitialized() || deviceInfo == null) {
            fail(request, 700, "SDK not initialized");
            return;
        }
        // The slot is built from the request's ad type and format, and the same slot goes into the
        // ad context when the answer comes back.
        final AdSlot placement = new AdSlot(request.adType, request.getAdFormat());
        final Context context = deviceInfo.getContext();
        new CampaignRequest(AdConfig.getInstance(), deviceInfo, request, placement,
                new ResponseListener<AdRequest, AdInfo, AdLoaderConfig>() {
                    @Override
                    public void onResponse(int requestId, @NonNull AdRequest adRequest, @NonNull AdInfo... ads) {
                        adRequest.info.requestTime = System.currentTimeMillis();
                        AdEventReporter.reportRequestSuccess(adRequest, ads[0]);
                        AdContext adContext = new AdContext.AdContextParams(ads[0], placement, adRequest, context, context).build();
                        Ad ad = createAd(adContext);
                        // Both a null from `createAd` and an ad that is not a `NativeAdHolder`
                        // fail with 709. The failure is reported as a filled error, then as a
                        // request failure through `fail`.
                        if (!(ad instanceof NativeAdHolder)) {
                            AdEventReporter.reportFilledError(adContext, 709, AdError.getMessage(709));
                            fail(adRequest, 709, AdError.getMessage(709));
                            return;
                        }
                        startLoad(adContext, (NativeAdHolder) ad);
                    }

                    @Override
                    public void onResult(int requestId, int code, @NonNull String message, @Nullable AdLoaderConfig config) {
                        // Every result that arrives here is treated as a failure of the outer
                        // request, with the code and message it carries.
                        fail(request, code, message);
                    }
                }).send();
    }

    @SuppressWarnings("unchecked")
    private void startLoad(final AdContext adContext, final NativeAdHolder ad) {
        ad.startLoad(new AdLoader.Listener<Ad>() {
            @Override
            public void onAdLoaded(@NonNull Ad loaded) {
                // The load time is stamped before the filled report, so the report can read it.
                adContext.adRequest.info.loadTime = System.currentTimeMillis();
                AdEventReporter.reportFilled(adContext);
                callback.onAdLoaded(loaded);
            }

            @Override
            public void onError(@NonNull AdError adError) {
                AdEventReporter.reportFilledError(adContext, adError.getCode(), adError.getMessage());
                // On a creative-load error the request is marked failed directly. `fail` is not
                // called, so no request-failure report is sent, only the filled error.
                adContext.adRequest.markFailed(adError.getCode());
                callback.onError(adError);
            }
        });
    }

    /**
     * Runs in this order: mark the request, report the failure, then tell the callback.
     */
    private void fail(AdRequest request, int code, String message) {
        request.markFailed(code);
        AdEventReporter.reportRequestFailure(code, message, request);
        callback.onError(new AdError(code, message));
    }
}
