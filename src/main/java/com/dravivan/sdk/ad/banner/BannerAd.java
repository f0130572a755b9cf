/*
 * FrameLayout banner. loadAd asks DravivanSDKManager for a banner with this view's ids, bid token
 * and local extras. On success it stores the ad JSON, renders a text view plus an optional close
 * button, tells the listener and tries to count the impression. countImpression is also tried on
 * attach and fires at most once per loaded ad, and after destroy any late results are dropped.
 */
package com.dravivan.sdk.ad.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vallania.sdk.R;
import com.vallania.sdk.base.common.DravivanIds;
import com.vallania.sdk.base.common.DravivanSDKManager;
import com.vallania.sdk.flow.model.ComponentError;

import org.json.JSONObject;

import java.util.Map;

/**
 * A banner ad view. It shows its ad once loaded, and counts the impression once it is loaded and
 * attached to a window. A tap counts a click and opens the ad's link.
 */
public class BannerAd extends FrameLayout {
    private final BannerAdOptions options;
    private final DravivanIds ids;
    private BannerAdListener listener;
    private Map localExtra;
    private JSONObject ad;
    private boolean shown;
    private boolean destroyed;

    public BannerAd(Context context, BannerAdOptions options) {
        super(context);
        this.options = options;
        // One ids object serves the view's whole lifetime; every load reuses it and sets its bid
        // token.
        this.ids = new DravivanIds(options.unitId);
    }

    public void setLocalExtra(Map localExtra) {
        this.localExtra = localExtra;
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loadAd(null);
    }

    public void loadAd(String bidToken) {
        // The no-argument loadAd passes null, so a token from an earlier load is replaced.
        ids.setBidToken(bidToken);
        DravivanSDKManager.requestAd(ids, "banner", bidToken, localExtra, null, new DravivanSDKManager.AdResult() {
            @Override
            public void onLoaded(JSONObject loaded) {
                if (destroyed) {
                    return;
                }
                ad = loaded;
                // Reset for each ad, so a new ad in a view that is still attached counts its own
                // impression.
                shown = false;
                // Render first so the view has content when the listener receives it, and count
                // last so onBannerAdShow follows onBannerAdReady.
                render();
                if (listener != null) {
                    listener.onBannerAdReady(ids, BannerAd.this);
                }
                countImpression();
            }

            @Override
            public void onFailed(ComponentError error) {
                if (!destroyed && listener != null) {
                    listener.onBannerAdFailed(ids, error);
                }
            }
        });
    }

    private void render() {
        removeAllViews();
        TextView text = new TextView(getContext());
        // optString gives an empty string for a missing key, so an ad without a headline shows " ·
        // " followed by its call to action.
        text.setText(ad.optString("headline") + " · " + ad.optString("callToAction"));
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(Color.rgb(0, 120, 215));
        text.setGravity(Gravity.CENTER);
        text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DravivanSDKManager.track(ids, ad, "click");
                if (listener != null) {
                    listener.onBannerAdClicked(ids);
                }
                DravivanSDKManager.openUrl(ad.optString("clickUrl"));
            }
        });
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (options.canCloseAd) {
            Button close = new Button(getContext());
            close.setText(R.string.vallania_close);
            close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeAllViews();
                    setVisibility(GONE);
                }
            });
            addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        countImpression();
    }

    private void countImpression() {
        // For example, an ad loaded while detached is counted on the next attach; detaching and
        // attaching again later counts nothing, since shown stays true.
        if (ad != null && !shown && isAttachedToWindow()) {
            shown = true;
            DravivanSDKManager.track(ids, ad, "impression");
            if (listener != null) {
                listener.onBannerAdShow(ids);
            }
        }
    }

    public void destroy() {
        // destroyed makes later load results a no-op, and clearing ad keeps countImpression from
        // firing on a later attach.
        destroyed = true;
        listener = null;
        ad = null;
        removeAllViews();
    }
}
