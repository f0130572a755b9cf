/*
 * Holds a native ad whose layout the app builds itself and then hands over through registerViews.
 * Registration wires each supplied view to one shared click tracker, with a tag per role, and then
 * reports the ad as shown for that container. The container is stored on the native host first, so
 * the later steps can find it. The media view is filled from the native ad before its click is
 * wired.
 */
package com.talmevex.adsdk.ad.nativead;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talmevex.adsdk.api.adview.AdOptionsView;
import com.talmevex.adsdk.api.adview.MediaView;
import com.talmevex.adsdk.api.core.AdContext;
import com.talmevex.adsdk.api.data.AdSource;
import com.talmevex.adsdk.inner.tracker.AdViewTracker;

import java.util.List;

/**
 * A native ad that the app lays out itself and registers here: the media view shows the cached
 * creative, the listed views are click areas, and the registration is the impression.
 */
public abstract class NativeAdViewHolder extends NativeAdHolder {

    @NonNull
    public final AdSource adData;
    /**
     * One tracker per holder, built with this holder, receives the clicks of every registered
     * view.
     */
    private final AdViewTracker clickTracker = new AdViewTracker(this);

    public NativeAdViewHolder(@NonNull AdContext adContext) {
        super(adContext);
        // The ad source is captured once, at construction, from the context's ad info.
        this.adData = adContext.adInfo.getAdSource();
    }

    public Object getAd() {
        return adContext.adInfo;
    }

    /**
     * @param container    the app's view group that holds the ad
     * @param mediaView    shows the creative
     * @param iconView     the advertiser's icon, a click area too
     * @param adOptionsView shows the ad label
     * @param clickViews   the views that open the ad
     * @param clickMode    passed with each click
     * @param otherViews   views of the ad that do not open it
     */
    public void registerViews(@NonNull ViewGroup container, MediaView mediaView, @Nullable View iconView, @Nullable AdOptionsView adOptionsView,
            @Nullable List<View> clickViews, int clickMode, @Nullable View... otherViews) {
        getNativeAd().getNativeHost().container = container;
        if (mediaView != null) {
            mediaView.setMedia(getNativeAd());
            // Tags differ per role: 6 for the media view, 17 for the icon and 1 for each plain
            // click view. The same clickMode goes to every area.
            NativeViewAttacher.attach(container, mediaView, 6, clickTracker, clickMode);
        }
        if (iconView != null) {
            NativeViewAttacher.attach(container, iconView, 17, clickTracker, clickMode);
        }
        if (clickViews != null) {
            for (View view : clickViews) {
                NativeViewAttacher.attach(container, view, 1, clickTracker, clickMode);
            }
        }
        if (adOptionsView != null) {
            adOptionsView.setVisibility(View.VISIBLE);
        }
        // Called last, after all views are wired, so the registration itself counts as the
        // impression.
        onShown(container, "1");
    }
}
