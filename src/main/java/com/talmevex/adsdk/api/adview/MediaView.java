/*
 * A frame layout that renders a native ad's cached creative and keeps a call-to-action badge over
 * it. setMedia rebuilds the children on every call: it looks up the cached file by the ad source's
 * resource key, then adds a video view with a controller for ad type 3 or an image view for any
 * other type. It then re-adds the badge, and because the badge is added last it draws over the
 * media.
 */
package com.talmevex.adsdk.api.adview;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmevex.adsdk.R;
import com.talmevex.adsdk.api.nativead.NativeAdDelegate;

/**
 * Shows an ad's cached creative: its video, or else its image. The badge invites a click when
 * the media itself cannot be clicked.
 */
public class MediaView extends FrameLayout {

    /**
     * The label over the media.
     */
    public static final class Badge extends TextView {
        public Badge(Context context) {
            super(context);
            setText(R.string.talmevex_cta_default);
        }

        public void setShown(boolean shown) {
            setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    private Badge badge;
    @Nullable
    private VideoController controller;
    private boolean otherAreaClickable;

    public MediaView(@NonNull Context context) {
        super(context);
    }

    public MediaView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MediaView(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * Shows the ad's cached creative file.
     */
    public void setMedia(@NonNull NativeAdDelegate ad) {
        // Clearing first keeps repeat calls from stacking creatives. It also detaches the badge,
        // which getBadge re-attaches at the end.
        removeAllViews();
        String path = ad.getResourcePath(ad.getAdSource().resourceKey);
        if (ad.getAdType() == 3) {
            VideoView video = new VideoView(getContext());
            addView(video, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
            controller = new VideoController(video);
            // Without a cached file the video view stays empty, but the controller is still
            // created.
            if (path != null) {
                video.setVideoPath(path);
            }
        } else {
            ImageView image = new ImageView(getContext());
            // A missing path, or a file that BitmapFactory cannot decode, leaves the image view
            // blank instead of throwing.
            image.setImageBitmap(path == null ? null : BitmapFactory.decodeFile(path));
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        getBadge();
    }

    @NonNull
    public Badge getBadge() {
        if (badge == null) {
            badge = new Badge(getContext());
        }
        // A null parent means the badge was never added or was removed by setMedia, so it is added
        // here once, at the bottom end.
        if (badge.getParent() == null) {
            addView(badge, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        }
        return badge;
    }

    /**
     * The video's controller; a media view without a video has none.
     */
    @Nullable
    public VideoController getController() {
        return controller;
    }

    public void setMediaAreaClickable(boolean clickable) {
        // This makes the whole frame consume clicks.
        setClickable(clickable);
    }

    public void setOtherClickAreaClick(boolean clickable) {
        otherAreaClickable = clickable;
    }
}
