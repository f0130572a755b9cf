/*
 * Wraps a loaded Pangle native ad for the mediation native renderer. The constructor copies text,
 * icon and media flags from the ad data. The renderer then asks for the AdChoices and media views
 * and calls onRenderedInView, which registers the views with Pangle and passes this object as the
 * interaction listener. Pangle's shown and clicked callbacks are therefore forwarded to whatever
 * listener getListener returns at that moment.
 */
package com.velvovik.adapters.pangle;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGImageItem;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener;
import com.velvovik.mediation.MediationNativeAdContent;
import com.velvovik.mediation.api.MediationAdListener;
import com.velvovik.sdk.nativead.NativeAdAssetViews;

import java.util.ArrayList;

import kotlin.math.MathKt;

public final class PangleNativeAdContent extends MediationNativeAdContent implements PAGNativeAdInteractionListener {

    private final PAGNativeAd nativeAd;

    public PangleNativeAdContent(@NonNull PAGNativeAd nativeAd) {
        this.nativeAd = nativeAd;
        PAGNativeAdData nativeAdData = nativeAd.getNativeAdData();

        setHeadline(nativeAdData.getTitle());
        setBody(nativeAdData.getDescription());
        setCallToAction(nativeAdData.getButtonText());
        PAGImageItem icon = nativeAdData.getIcon();
        // The icon URI is set only when both the icon item and its URL exist.
        setIconUri(icon != null && icon.getImageUrl() != null ? Uri.parse(icon.getImageUrl()) : null);
        setAdLabel(null);
        setHasVideoContent(nativeAdData.getMediaType() == PAGNativeAdData.PAGNativeMediaType.PAGNativeMediaTypeVideo);
        // No minimum media height is requested, and media presence follows whether the ad data
        // supplies a media view.
        setMediaContentHeightRequired(0);
        setHasMediaContent(nativeAdData.getMediaView() != null);
        setHasAdChoices(true);
    }

    @Override
    public View createAdChoicesContentView(@NonNull Context context) {
        PAGNativeAdData nativeAdData = nativeAd.getNativeAdData();
        if (nativeAdData == null) return null;
        View adLogoView = nativeAdData.getAdLogoView();
        if (adLogoView != null) {
            float density = context.getResources().getDisplayMetrics().density;
            // The logo is sized to 25 by 15 density-independent pixels; at density 2.0 that is 50
            // by 30 pixels, rounded to the nearest integer.
            adLogoView.setLayoutParams(new FrameLayout.LayoutParams(MathKt.roundToInt(density * 25f), MathKt.roundToInt(density * 15f)));
            return adLogoView;
        }
        return null;
    }

    @Override
    public View createMediaContentView(@NonNull Context context) {
        PAGNativeAdData nativeAdData = nativeAd.getNativeAdData();
        if (nativeAdData == null) return null;
        return nativeAdData.getMediaView();
    }

    @Override
    public void onRenderedInView(@NonNull ViewGroup primaryContent,
                                 @NonNull ViewGroup mediaContent,
                                 @NonNull NativeAdAssetViews assetViews,
                                 @NonNull MediationAdListener listener) {
        // Only the call-to-action button, when present, is passed as a creative view; the asset
        // set's clickable views are passed separately.
        ArrayList<View> creativeViews = new ArrayList<>();
        Button callToActionView = assetViews.getCallToActionView();
        if (callToActionView != null) {
            creativeViews.add(callToActionView);
        }
        nativeAd.registerViewForInteraction(
                primaryContent,
                assetViews.getClickableViews(),
                creativeViews,
                null,
                this
        );
    }

    @Override
    public void onAdShowed() {
        // Impression and click reports are dropped when no listener is attached.
        MediationAdListener listener = getListener();
        if (listener != null) listener.onAdImpression(this);
    }

    @Override
    public void onAdClicked() {
        MediationAdListener listener = getListener();
        if (listener != null) listener.onAdClicked(this);
    }

    @Override
    public void onAdDismissed() {
    }
}
