package com.yandex.mobile.ads.retailmedia.video;

import annotation.Nullable2;

import com.yandex.mobile.ads.retailmedia.RetailMediaApi;

@RetailMediaApi
interface NativeAdVideoProvider {

   /**
    * May return null, so callers check before using the controller.
    */
   @Nullable2
   NativeAdVideoController getNativeAdVideoController();
}
