/*
 * Builds a banner's view from the image file the ad resolved for its source's resource key, scaled
 * to fit the view. It then attaches the view tracker and reports the impression. Width and height
 * come from the ad info, not from the decoded image.
 */
package com.talmevex.adsdk.ad.banner;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.talmevex.adsdk.ad.nativead.NativeAdHolder;
import com.talmevex.adsdk.ad.nativead.NativeViewAttacher;
import com.talmevex.adsdk.api.banner.BannerAd;
import com.talmevex.adsdk.api.core.AdContext;
import com.talmevex.adsdk.inner.tracker.AdViewTracker;

/**
 * A banner: the cached image of its campaign, of the campaign's size. Its view is made once; the
 * first time it is asked for counts as the impression.
 */
public final class BannerAdImpl extends NativeAdHolder implements BannerAd {

    private ImageView view;

    public BannerAdImpl(@NonNull AdContext adContext) {
        super(adContext);
    }

    @Override
    public View adView() {
        // Built once and reused, so the attach and onShown run on the first call only.
        if (view == null) {
            view = new ImageView(adContext.hostContext);
            String path = getNativeAd().getResourcePath(adContext.adInfo.getAdSource().resourceKey);
            // decodeFile returns null for a file it cannot read, which leaves the view empty.
            view.setImageBitmap(BitmapFactory.decodeFile(path));
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            NativeViewAttacher.attach(view, view, 1, new AdViewTracker(this), 0);
            onShown(view, "1");
        }
        return view;
    }

    @Override
    public int getWidth() {
        return adContext.adInfo.getWidth();
    }

    @Override
    public int getHeight() {
        return adContext.adInfo.getHeight();
    }
}
