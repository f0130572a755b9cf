/*
 * Stand-in for the Pangle SDK's banner ad (com.bytedance.sdk, not served). An ad service is not
 * rebuilt: the ad is the bid's ad string that the request carries (the run gives it), shown as
 * text at the request's size; a request without one has no fill (code 20001). The banner is shown once its view is
 * attached to a window, and a tap on it is a click.
 */
package com.bytedance.sdk.openadsdk.api.banner;

import com.bytedance.sdk.openadsdk.api.PangleAd;

import android.app.ActivityThread;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class PAGBannerAd implements PangleAd {
    private final TextView view;
    private final String adString;
    private PAGBannerAdInteractionListener interactionListener;

    private PAGBannerAd(PAGBannerRequest request) {
        // the app's context, which the SDK's own start would have kept
        Context context = ActivityThread.currentApplication();
        adString = request.getAdString();
        view = new TextView(context);
        view.setText(request.getAdString());
        view.setWidth(pixels(context, request.getSize().getWidth()));
        view.setHeight(pixels(context, request.getSize().getHeight()));
        view.setOnClickListener(v -> {
            if (interactionListener != null) {
                interactionListener.onAdClicked();
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (interactionListener != null) {
                    interactionListener.onAdShowed();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * The listener is called before loadAd returns, with no request made. The real SDK loads over
     * the network and answers later.
     */
    public static void loadAd(String slotId, PAGBannerRequest request, PAGBannerAdLoadListener listener) {
        String adString = request.getAdString();
        if (adString == null || adString.isEmpty()) {
            listener.onError(20001, "No ad for slot " + slotId);
        } else {
            listener.onAdLoaded(new PAGBannerAd(request));
        }
    }

    private static int pixels(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public Object getExtraInfo(String key) {
        return PangleAd.extraOf(adString, key);
    }

    public View getBannerView() {
        return view;
    }

    public void setAdInteractionListener(PAGBannerAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void destroy() {
        interactionListener = null;
        view.setOnClickListener(null);
    }
}
