/*
 * Stand-in for the Pangle SDK's native ad assets: read from the bid's ad string when it is a JSON
 * object (title, description, button, icon, video), else the ad string is the title. The media
 * and logo views are plain views of the app's context.
 */
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.app.ActivityThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONObject;

public class PAGNativeAdData {
    public enum PAGNativeMediaType {
        PAGNativeMediaTypeImage, PAGNativeMediaTypeVideo
    }

    private final JSONObject assets;
    private View mediaView;
    private View logoView;

    PAGNativeAdData(String adString) {
        JSONObject json;
        try {
            json = new JSONObject(adString);
        } catch (Exception e) {
            json = new JSONObject();
            try {
                json.put("title", adString);
            } catch (Exception ignored) {
            }
        }
        assets = json;
    }

    public String getTitle() {
        return assets.optString("title", null);
    }

    public String getDescription() {
        return assets.optString("description", null);
    }

    public String getButtonText() {
        return assets.optString("button", null);
    }

    public PAGImageItem getIcon() {
        String icon = assets.optString("icon", null);
        return icon == null ? null : new PAGImageItem(icon);
    }

    public PAGNativeMediaType getMediaType() {
        return assets.optBoolean("video") ? PAGNativeMediaType.PAGNativeMediaTypeVideo : PAGNativeMediaType.PAGNativeMediaTypeImage;
    }

    public View getMediaView() {
        if (mediaView == null) mediaView = new FrameLayout(ActivityThread.currentApplication());
        return mediaView;
    }

    public View getAdLogoView() {
        if (logoView == null) {
            TextView logo = new TextView(ActivityThread.currentApplication());
            logo.setText("AD");
            logoView = logo;
        }
        return logoView;
    }
}
