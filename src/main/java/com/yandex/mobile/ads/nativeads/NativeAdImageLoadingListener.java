/*
 * Implemented by the app to learn when image loading for a native ad has ended.
 */
package com.yandex.mobile.ads.nativeads;

public interface NativeAdImageLoadingListener {
    /** Every image of the ad was loaded or failed to load. */
    void onFinishLoadingImages();
}
