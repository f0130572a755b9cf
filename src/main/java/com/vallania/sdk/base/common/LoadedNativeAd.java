/*
 * Wraps one ad JSON from the server as the app's NativeAd and its VideoController. bindViews puts
 * one click listener on the given views and fetches the main image into the media view. It also
 * reports the impression the first time a callback is there to receive it. Every click then tracks
 * the event, calls onAdClick and opens clickUrl. All of this goes through the controller
 * reference, so destroy(), which drops it, silences clicks and impressions. The getters read the
 * JSON live, with empty strings or defaults for missing fields.
 */
package com.vallania.sdk.base.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vallania.sdk.ads.nativead.AdImage;
import com.vallania.sdk.ads.nativead.MediaContent;
import com.vallania.sdk.ads.nativead.MediaView;
import com.vallania.sdk.ads.nativead.NativeAd;
import com.vallania.sdk.ads.nativead.VideoController;
import com.vallania.sdk.ads.nativead.VideoLifecycleCallbacks;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.callbacks.AdEventCallback;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.List;

/**
 * A native ad as the server gave it. Binding it to views counts its impression once and shows its
 * main image in the media view; a tap on a bound view counts a click and opens its link. After
 * destroy() it reports nothing.
 */
final class LoadedNativeAd implements NativeAd, VideoController {
    private final JSONObject ad;
    private NativeAdController controller;
    private boolean displayed;
    private VideoLifecycleCallbacks videoLifecycleCallbacks;

    LoadedNativeAd(NativeAdController controller, JSONObject ad) {
        this.controller = controller;
        this.ad = ad;
    }

    /**
     * Null after destroy() or while the controller has no callback; the click path and the
     * impression path both test for it.
     */
    private AdEventCallback events() {
        NativeAdController c = controller;
        return c == null ? null : c.adEventCallback;
    }

    @Override
    public void bindViews(ViewGroup parent, MediaView mediaView, List<View> clickableViews) {
        // One listener serves every clickable view and the media view, and it looks for a callback
        // at click time, so a click after destroy() does nothing, not even open the link.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdEventCallback events = events();
                if (events != null) {
                    DravivanSDKManager.track(controller.dravivanIds, ad, "click");
                    events.onAdClick(controller.dravivanIds);
                    DravivanSDKManager.openUrl(ad.optString("clickUrl"));
                }
            }
        };
        if (clickableViews != null) {
            for (View view : clickableViews) {
                view.setOnClickListener(click);
            }
        }
        if (mediaView != null) {
            mediaView.setOnClickListener(click);
            List<AdImage> images = getImages();
            if (images != null) {
                // getImages is either null or a one-item list whose URI is non-null, so the first
                // item always has a link.
                showImage(mediaView, images.get(0).getUri().toString());
            }
        }
        AdEventCallback events = events();
        // displayed is set only when the impression is actually reported. A bind before a callback
        // is set counts nothing, and a later bind counts it once. Rebinding re-sets the listeners
        // but never repeats the impression.
        if (!displayed && events != null) {
            displayed = true;
            DravivanSDKManager.track(controller.dravivanIds, ad, "impression");
            events.onAdShow(controller.dravivanIds);
        }
    }

    @Override
    public void destroy() {
        controller = null;
    }

    @Override
    public String getAdvertiser() {
        // isNull is true for a missing key as well as for a JSON null, so both give null instead
        // of an empty string.
        return ad.isNull("advertiser") ? null : ad.optString("advertiser");
    }

    @Override
    public String getCallToAction() {
        // A missing field gives an empty string, here and in the two getters below.
        return ad.optString("callToAction");
    }

    @Override
    public String getBody() {
        return ad.optString("body");
    }

    @Override
    public String getHeadline() {
        return ad.optString("headline");
    }

    @Override
    public AdImage getIcon() {
        // Without iconUrl an icon is still returned, but its URI is null.
        return image(ad.optString("iconUrl"), 1f);
    }

    @Override
    public List<AdImage> getImages() {
        String url = ad.optString("imageUrl");
        // aspectRatio defaults to 1 when the ad has none.
        return TextUtils.isEmpty(url) ? null
                : Collections.singletonList(image(url, (float) ad.optDouble("aspectRatio", 1)));
    }

    @Override
    public MediaContent getMediaContent() {
        // A new object is made on each call and reads the JSON each time; duration defaults to 0
        // and hasVideoContent to false.
        return new MediaContent() {
            @Override
            public float getAspectRatio() {
                return (float) ad.optDouble("aspectRatio", 1);
            }

            @Override
            public float getDuration() {
                return (float) ad.optDouble("duration", 0);
            }

            @Override
            public VideoController getVideoController() {
                return LoadedNativeAd.this;
            }

            @Override
            public boolean hasVideoContent() {
                return ad.optBoolean("video");
            }
        };
    }

    @Override
    public VideoLifecycleCallbacks getVideoLifecycleCallbacks() {
        return videoLifecycleCallbacks;
    }

    @Override
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks lifecycleCallback) {
        // Stored for the app to read back through getVideoLifecycleCallbacks.
        videoLifecycleCallbacks = lifecycleCallback;
    }

    @Override
    public void handleAdChoiceClick() {
        // An ad without adChoicesUrl opens nothing, since openUrl ignores an empty link.
        DravivanSDKManager.openUrl(ad.optString("adChoicesUrl"));
    }

    /** Shows the image of the link in the media view: fetched off the UI thread, shown on it. */
    private static void showImage(final MediaView mediaView, final String url) {
        // The network fetch and the decode run on AdServer's pool, and only the view change is
        // posted to the main thread.
        AdServer.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap;
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "no image at " + url + ": " + e.getMessage());
                    return;
                }
                // Data that does not decode as an image leaves the media view as it was.
                if (bitmap == null) {
                    return;
                }
                AdServer.MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        ImageView image = new ImageView(mediaView.getContext());
                        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        image.setImageBitmap(bitmap);
                        // Anything already in the media view is removed, so binding again swaps in
                        // a fresh, center-cropped copy that fills the view.
                        mediaView.removeAllViews();
                        mediaView.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                });
            }
        });
    }

    /** An image asset known by its link, with no drawable (only the media view fetches its image). */
    private static AdImage image(final String url, final float aspectRatio) {
        return new AdImage() {
            @Override
            public float getAspectRatio() {
                return aspectRatio;
            }

            @Override
            public Drawable getDrawable() {
                return null;
            }

            @Override
            public Uri getUri() {
                // An empty link gives a null URI rather than an empty one.
                return TextUtils.isEmpty(url) ? null : Uri.parse(url);
            }
        };
    }
}
