/*
 * Supplies the video controller of a native ad, or null when there is none.
 */
package com.yandex.mobile.ads.retailmedia.video;

import androidx.annotation.Nullable;

import com.yandex.mobile.ads.retailmedia.RetailMediaApi;

@RetailMediaApi
interface NativeAdVideoProvider {

   @Nullable
   NativeAdVideoController getNativeAdVideoController();
}
