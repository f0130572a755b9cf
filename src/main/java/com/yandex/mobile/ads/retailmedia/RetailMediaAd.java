/*
 * One retail media ad: exposes its assets, type and info, binds itself to views through a binder,
 * and loads its images while reporting to image loading listeners that callers add and remove.
 */
package com.yandex.mobile.ads.retailmedia;

import annotation.MarkedApi;
import androidx.annotation.CheckResult;

import com.yandex.mobile.ads.common.AdBindingResult;
import com.yandex.mobile.ads.common.AdInfo;
import com.yandex.mobile.ads.nativeads.NativeAdAssets;
import com.yandex.mobile.ads.nativeads.NativeAdImageLoadingListener;
import com.yandex.mobile.ads.retailmedia.type.RetailMediaAdType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@MarkedApi
@RetailMediaApi
public interface RetailMediaAd {

   @NotNull
   NativeAdAssets getAdAssets();

   void setRetailMediaAdEventListener(@Nullable RetailMediaAdEventListener
                                        listener);

   @NotNull
   RetailMediaAdType getAdType();

   /**
    * CheckResult flags callers that drop the returned AdBindingResult, since binding reports its
    * outcome through that value, unlike RetailMedia.bind, which declares an exception.
    */
   @CheckResult
   @NotNull
   AdBindingResult bindRetailMediaAd(@NotNull RetailMediaAdViewBinder
                               viewBinder);

   @NotNull
   AdInfo getAdInfo();

   void loadImages();

   void addImageLoadingListener(@NotNull NativeAdImageLoadingListener
                            listener);

   void removeImageLoadingListener(@NotNull NativeAdImageLoadingListener
                               listener);
}
