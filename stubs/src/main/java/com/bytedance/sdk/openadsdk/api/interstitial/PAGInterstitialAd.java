/*
 * Stand-in for the Pangle SDK's interstitial ad (com.bytedance.sdk, not served). An ad service is
 * not rebuilt: the ad is the bid's ad string that the request carries (the run gives it); a
 * request without one has no fill (code 20001). show() lays the ad as text over the activity's
 * content with a Close button: a tap on the text is a click, Close dismisses it.
 */
package com.bytedance.sdk.openadsdk.api.interstitial;

import com.bytedance.sdk.openadsdk.api.PangleAd;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PAGInterstitialAd implements PangleAd {
    private final String adString;
    private PAGInterstitialAdInteractionListener interactionListener;

    private PAGInterstitialAd(String adString) {
        this.adString = adString;
    }

    /**
     * The listener is called within this call, whereas the real SDK answers after its network
     * load.
     */
    public static void loadAd(String slotId, PAGInterstitialRequest request, PAGInterstitialAdLoadListener listener) {
        String adString = request.getAdString();
        if (adString == null || adString.isEmpty()) {
            listener.onError(20001, "No ad for slot " + slotId);
        } else {
            listener.onAdLoaded(new PAGInterstitialAd(adString));
        }
    }

    @Override
    public Object getExtraInfo(String key) {
        return PangleAd.extraOf(adString, key);
    }

    public void setAdInteractionListener(PAGInterstitialAdInteractionListener listener) {
        interactionListener = listener;
    }

    /**
     * Adds views to the given activity's content, whereas the real SDK opens its own full-screen
     * screen.
     */
    public void show(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        TextView ad = new TextView(activity);
        ad.setText(adString);
        ad.setOnClickListener(v -> interactionListener.onAdClicked());
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> {
            content.removeView(screen);
            interactionListener.onAdDismissed();
        });
        screen.addView(ad);
        screen.addView(close);
        content.addView(screen, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        interactionListener.onAdShowed();
    }
}
