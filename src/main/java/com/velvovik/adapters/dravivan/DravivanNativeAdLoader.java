/*
 * Loads one Dravivan native ad for a mediation request and then relays that ad's events. The
 * constructor builds video and native options, creates a NativeAdLoader with itself as the
 * listener, and starts the load, passing the bid response when one is given. On success the SDK ad
 * is wrapped in a DravivanNativeAdContent and handed to the request. Click, display and
 * display-failure events then go to that content's current listener.
 */
package com.velvovik.adapters.dravivan;

import androidx.annotation.NonNull;

import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.mediation.core.MediationAdBase;
import com.velvovik.mediation.core.MediationAdLoader;
import com.velvovik.mediation.core.MediationAdRequest;
import com.velvovik.mediation.core.MediationNativeAdRequest;
import com.vallania.sdk.ads.nativead.NativeAd;
import com.vallania.sdk.ads.nativead.NativeAdListener;
import com.vallania.sdk.ads.nativead.NativeAdLoader;
import com.vallania.sdk.ads.nativead.NativeAdOptions;
import com.vallania.sdk.ads.nativead.VideoOptions;
import com.vallania.sdk.base.common.DravivanIds;
import com.vallania.sdk.flow.model.ComponentError;

import java.util.Map;

public final class DravivanNativeAdLoader extends NativeAdListener
        implements MediationAdLoader {

    /**
     * Pending request, set to null after the first load outcome so that repeat callbacks are
     * ignored.
     */
    private MediationNativeAdRequest request;
    private final NativeAdLoader loader;
    /**
     * Set only when a load succeeds while the request is pending; until then every show-side event
     * is dropped.
     */
    private DravivanNativeAdContent adContent;

    public DravivanNativeAdLoader(@NonNull MediationNativeAdRequest request, @NonNull Map<String, String> extras) {
        if (request == null) throw new NullPointerException("request");
        if (extras == null) throw new NullPointerException("extras");
        this.request = request;

        // The request's mute preference becomes the SDK's start-muted video option.
        VideoOptions videoOptions = new VideoOptions.Builder().
                setStartMuted(request.isStartVideoMuted()).
                build();

        // Caller extras travel inside the native options rather than with the load call.
        NativeAdOptions options = new NativeAdOptions.Builder().
                setVideoOptions(videoOptions).
                setExtras(extras).
                build();

        NativeAdLoader loader = new NativeAdLoader.Builder(request.getUnitId()).
                withNativeAdOptions(options).
                withAdListener(this).
                build();
        // The built loader must be non-null; otherwise construction fails before any load starts.
        if (loader == null) throw new NullPointerException("null cannot be cast to non-null type com.vallania.sdk.ads.nativead.NativeAdLoader");
        this.loader = loader;

        String bidResponse = request.getBidResponse();
        // A bid response selects the bidding load; without one, the plain load runs.
        if (bidResponse != null) {
            loader.loadAd(bidResponse);
        } else {
            loader.loadAd();
        }
    }

    @Override
    public void onAdClicked(DravivanIds dravivanIds) {
        // Events are reported through the content object's listener, with the content, not this
        // loader, named as the ad.
        MediationAdBase object = adContent;
        if (object != null) {
            MediationAdListener listener = object.getListener();
            if (listener != null) {
                listener.onAdClicked(object);
            }
        }
    }

    @Override
    public void onAdDisplayFailed(DravivanIds dravivanIds, @NonNull ComponentError error) {
        if (error == null) throw new NullPointerException("error");
        MediationAdBase object = adContent;
        if (object != null) {
            MediationAdListener listener = object.getListener();
            if (listener != null) {
                listener.onAdFailedToShow(object, DravivanErrorMapper.toAdError(error));
            }
        }
    }

    @Override
    public void onAdDisplayed(DravivanIds dravivanIds) {
        MediationAdBase object = adContent;
        if (object != null) {
            MediationAdListener listener = object.getListener();
            if (listener != null) {
                listener.onAdImpression(object);
            }
        }
    }

    @Override
    public void onAdFailedToLoad(DravivanIds dravivanIds, @NonNull ComponentError error) {
        if (error == null) throw new NullPointerException("error");
        MediationAdRequest r = request;
        // Errors are mapped through DravivanErrorMapper, and the request is cleared whether or not
        // it was still pending.
        if (r != null) r.onFailure(DravivanErrorMapper.toAdError(error));
        this.request = null;
    }

    @Override
    public void onAdLoaded(DravivanIds dravivanIds, @NonNull NativeAd nativeAd) {
        if (dravivanIds == null) throw new NullPointerException("dravivanIds");
        if (nativeAd == null) throw new NullPointerException("nativeAd");
        MediationNativeAdRequest r = request;
        // A second load callback leaves adContent on the first ad and does not wrap the new one.
        if (r != null) {
            adContent = new DravivanNativeAdContent(nativeAd);
            r.onSuccess(adContent);
        }
        this.request = null;
    }
}
