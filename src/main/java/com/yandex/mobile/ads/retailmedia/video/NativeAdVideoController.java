package com.yandex.mobile.ads.retailmedia.video;

import com.yandex.mobile.ads.retailmedia.RetailMediaApi;

/** Controls the video of a retail media ad. */
@RetailMediaApi
public interface NativeAdVideoController {
}
