/*
 * Empty bodies let an app override just the events it wants. BannerAd passes itself as the view in
 * onBannerAdReady, and every event carries the banner's DravivanIds.
 */
package com.dravivan.sdk.ad.banner;

import android.view.View;

import com.vallania.sdk.base.common.DravivanIds;
import com.vallania.sdk.flow.model.ComponentError;

/**
 * The app's listener of a BannerAd; every method is a no-op unless overridden.
 */
public abstract class BannerAdListener {
    public void onBannerAdReady(DravivanIds ids, View view) {
    }

    public void onBannerAdFailed(DravivanIds ids, ComponentError error) {
    }

    public void onBannerAdShow(DravivanIds ids) {
    }

    public void onBannerAdShowFailed(DravivanIds ids, ComponentError error) {
    }

    public void onBannerAdClicked(DravivanIds ids) {
    }
}
