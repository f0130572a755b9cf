/*
 * Base class for one ad's view inside the SDK's ad activity. It stores the ad it is given and
 * leaves back-press handling to each subclass.
 */
package com.talmevex.adsdk.controller.view;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.talmevex.adsdk.api.core.BaseAdActivityImpl;

/**
 * The view of one ad inside the SDK's ad activity. The activity makes it from the ad's view
 * class, hands it the ad and forwards its lifecycle to it.
 */
public abstract class AdViewController<T> extends BaseAdActivityImpl {

    /**
     * Null until `setAd` is called.
     */
    protected T ad;

    public AdViewController(@NonNull Activity activity) {
        super(activity);
    }

    public void setAd(T ad) {
        this.ad = ad;
    }

    public abstract void onBackPressed();
}
