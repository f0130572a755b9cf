/*
 * Wraps one loaded Dravivan NativeAd as mediation native content. Text, icon and media facts are
 * read once in the constructor. The view methods then supply the AdChoices and media views, and
 * onRenderedInView passes the container, the media view and the clickable views to the SDK's
 * bindViews.
 */
package com.velvovik.adapters.dravivan;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.velvovik.mediation.MediationNativeAdContent;
import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.sdk.nativead.NativeAdAssetViews;
import com.vallania.sdk.ads.nativead.AdChoicesView;
import com.vallania.sdk.ads.nativead.MediaView;
import com.vallania.sdk.ads.nativead.NativeAd;

/**
 * Copies the Dravivan native ad's assets into mediation content at construction, and binds views
 * when rendered.
 */
public final class DravivanNativeAdContent extends MediationNativeAdContent {

    private final NativeAd nativeAd;
    /**
     * Created on the first createMediaContentView call and reused afterwards, so layout and
     * binding refer to the same view.
     */
    private MediaView mediaView;

    public DravivanNativeAdContent(@NonNull NativeAd nativeAd) {
        if (nativeAd == null) throw new NullPointerException("nativeAd");
        this.nativeAd = nativeAd;
        setHeadline(nativeAd.getHeadline());
        setBody(nativeAd.getBody());
        setCallToAction(nativeAd.getCallToAction());
        setAdvertiser(nativeAd.getAdvertiser());
        setIconUri(nativeAd.getIcon().getUri());
        setIcon(nativeAd.getIcon().getDrawable());
        // Always true, since createAdChoicesContentView supplies a view for every ad.
        setHasAdChoices(true);
        setHasVideoContent(nativeAd.getMediaContent().hasVideoContent());
        setMediaContentAspectRatio(nativeAd.getMediaContent().getAspectRatio());
    }

    @Override
    public void destroy() {
        // Base cleanup runs before the SDK ad is destroyed.
        super.destroy();
        nativeAd.destroy();
    }

    @NonNull
    @Override
    public View createAdChoicesContentView(@NonNull Context context) {
        if (context == null) throw new NullPointerException("context");
        // Unlike the media view, a fresh AdChoices view is built on each call.
        AdChoicesView adChoiceView = new AdChoicesView(context);
        adChoiceView.setNativeAd(nativeAd);
        return adChoiceView;
    }

    @NonNull
    @Override
    public View createMediaContentView(@NonNull Context context) {
        if (context == null) throw new NullPointerException("context");
        MediaView media = mediaView;
        if (media != null) return media;
        media = new MediaView(context);
        mediaView = media;
        return media;
    }

    @Override
    public void onRenderedInView(@NonNull ViewGroup container, @NonNull ViewGroup innerContainer, @NonNull NativeAdAssetViews assetViews, @NonNull MediationAdListener listener) {
        if (container == null) throw new NullPointerException("container");
        if (innerContainer == null) throw new NullPointerException("innerContainer");
        if (assetViews == null) throw new NullPointerException("assetViews");
        if (listener == null) throw new NullPointerException("listener");
        // Passes the cached media view, which is still null unless createMediaContentView ran
        // before rendering.
        nativeAd.bindViews(container, mediaView, assetViews.getClickableViews());
    }
}
