/*
 * A loaded ad that supplies a view to place, along with its width and height.
 */
package com.talmevex.adsdk.api.banner;

import android.view.View;

import com.talmevex.adsdk.api.Ad;

/**
 * A banner: a view of a fixed size, in dp.
 */
public interface BannerAd extends Ad {

    View adView();

    int getWidth();

    int getHeight();
}
