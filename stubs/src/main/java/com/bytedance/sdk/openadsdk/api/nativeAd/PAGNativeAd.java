/*
 * Stand-in for the Pangle SDK's native ad (com.bytedance.sdk, not served). An ad service is not
 * rebuilt: the ad is the bid's ad string that the request carries (the run gives it); a request
 * without one has no fill (code 20001). Once its views are registered the ad is shown when its
 * container is on screen, and a tap on a registered view is a click.
 */
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.view.View;

import com.bytedance.sdk.openadsdk.api.PangleAd;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class PAGNativeAd implements PangleAd {
    private final PAGNativeAdData data;
    private final String adString;

    private PAGNativeAd(String adString) {
        this.adString = adString;
        data = new PAGNativeAdData(adString);
    }

    /**
     * The listener is called within this call, whereas the real SDK answers after its network
     * load.
     */
    public static void loadAd(String slotId, PAGNativeRequest request, PAGNativeAdLoadListener listener) {
        String adString = request.getAdString();
        if (adString == null || adString.isEmpty()) {
            listener.onError(20001, "No ad for slot " + slotId);
        } else {
            listener.onAdLoaded(new PAGNativeAd(adString));
        }
    }

    @Override
    public Object getExtraInfo(String key) {
        return PangleAd.extraOf(adString, key);
    }

    public PAGNativeAdData getNativeAdData() {
        return data;
    }

    /**
     * dislikeView is ignored, so this stub never reports onAdDismissed, unlike the real SDK, which
     * reacts to a tap on that view.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           View dislikeView, PAGNativeAdInteractionListener listener) {
        List<View> views = new ArrayList<>(clickViews);
        views.addAll(creativeViews);
        for (View view : views) {
            view.setOnClickListener(v -> listener.onAdClicked());
        }
        if (container.isAttachedToWindow()) {
            listener.onAdShowed();
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                container.removeOnAttachStateChangeListener(this);
                listener.onAdShowed();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
